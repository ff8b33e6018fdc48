/*
 * Runs the first step of changing the mobile number: it shows the current number from the
 * arguments, sends a verification code to it through ChangeMobileNumPresenter, and locks the send
 * button behind a 60-second countdown. Once a code is typed, next hands it as "oldCode" to
 * ChangeMobileNumNextFragment. The timer and the bound views share a lifecycle: onDestroyView
 * unbinds the views and cancels the timer, and the timer checks for a null button in case it fires
 * late.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.LogUtil;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.util.ToastUtil;

public class ChangeMobileNumFragment extends MVPBaseFragment implements ChangeMobileNumContract.ChangeMobileNumView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.et_obtain_code)
    EditText etObtainCode;
    @Bind(R.id.ib_obtain_code)
    Button ibObtainCode;
    /**
     * Non-null from the first code request until onDestroyView cancels and clears it.
     */
    private ObtainCodeTimer codeTimer;

    public static ChangeMobileNumFragment newInstance(Bundle bundle) {
        ChangeMobileNumFragment changeMobileNumFragment = new ChangeMobileNumFragment();
        changeMobileNumFragment.setArguments(bundle);
        return changeMobileNumFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @OnClick({R.id.ib_obtain_code, R.id.bt_next})
    public void onClick(View view) {
        // Both bound buttons land here; the id decides between sending a code and moving on.
        switch (view.getId()) {
            case R.id.bt_next:
                String obtainCode = etObtainCode.getText().toString().trim();
                if (obtainCode.isEmpty()) {
                    ToastUtil.showToast(context, "请输入验证码!");
                } else {
                    // 验证码随更换手机号的请求交给服务器校验
                    Bundle bundle = new Bundle();
                    // The next fragment must read this "oldCode" key to pass the typed code along.
                    bundle.putString("oldCode", obtainCode);
                    ChangeMobileNumNextFragment changeMobileNumNextFragment = new ChangeMobileNumNextFragment();
                    changeMobileNumNextFragment.setArguments(bundle);
                    startWithPop(changeMobileNumNextFragment);
                }
                break;
            case R.id.ib_obtain_code:
                requestVerificationCode();
                break;
        }
    }

    /**
     * Network and server failures do nothing here, so no message appears and any running countdown
     * continues.
     */
    @Override
    public void onNetworkFailure() {
    }

    @Override
    public void onServerFailure() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(MobileNumClickListener.create(this));
        // A missing "userPhone" entry leaves the text empty, and requesting a code then stops at
        // the empty-number toast.
        String userPhone = getArguments().getString("userPhone");
        tvUserPhone.setText(userPhone);
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onCodeSent(String result) {
        // Logs a fixed masked line rather than the result, so the code itself never reaches the
        // log.
        LogUtil.i("短信验证码>>>******");
    }

    @Override
    public void onCodeSendFailure(String result) {
        ToastUtil.showToast(context, result);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter's type comes from newPresenter, which is what makes the cast in
        // requestVerificationCode hold.
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another ChangeMobileNumPresenter; the declared return
     * type keeps the cast valid.
     */
    protected ChangeMobileNumPresenter newPresenter() {
        return new ChangeMobileNumPresenter(context, this);
    }

    public void requestVerificationCode() {
        // The number is read from the displayed text view, not an input field, so it is the one
        // passed in at creation.
        String userPhoneNum = tvUserPhone.getText().toString().trim();
        if (userPhoneNum.isEmpty()) {
            ToastUtil.showToast(context, "请输入手机号！");
            return;
        } else {
            if (!ValidateUtils.isMobile(userPhoneNum)) {
                ToastUtil.showToast(context, "您输入的手机号码格式不正确！");
            } else {
                ToastUtil.showToast(context, "验证码已发送!");
                // 60000 ms in 1000 ms steps gives about sixty ticks, each showing the whole
                // seconds left, before onFinish re-enables the button.
                codeTimer = new ObtainCodeTimer(60000, 1000);
                // Started before the request is sent, so the button locks on its ticks even if
                // sending later fails.
                codeTimer.start();
                ((ChangeMobileNumPresenter) presenter).sendVerifyCode(userPhoneNum, "更换手机号验证码");
            }
        }
    }

    /**
     * Inner class so it can reach ibObtainCode and getString; while a countdown runs the button is
     * unclickable and shows the seconds remaining.
     */
    private class ObtainCodeTimer extends CountDownTimer {
        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check covers a callback arriving after unbind has cleared the field.
            if (ibObtainCode != null) {
                ibObtainCode.setClickable(true);
                ibObtainCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (ibObtainCode != null) {
                ibObtainCode.setClickable(false);
                // Integer division drops the fraction, e.g. 42500 ms left shows as 42.
                ibObtainCode.setText(String.format(getString(R.string.verification_code_timing), millisUntilFinished / 1000));
            }
        }
    }
}
