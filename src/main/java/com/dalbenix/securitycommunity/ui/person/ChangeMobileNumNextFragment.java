/*
 * Second step of changing the bound phone number: the user enters a new number, requests a
 * verification code, then submits the number with the code. A code request validates the number,
 * starts a two-minute countdown on the code button and asks ChangeMobileNumPresenter to send the
 * code. Submitting makes no server call here; it posts a UserInfoUpdateEvent on the default
 * EventBus with the new number, both codes and type 4, then pops the fragment. onDestroyView
 * unbinds the views before it cancels the timer, which is why the timer callbacks null-check the
 * button.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;
import com.dalbenix.securitycommunity.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：输入手机号页面的下一页
 */

public class ChangeMobileNumNextFragment extends MVPBaseFragment
        implements ChangeMobileNumContract.ChangeMobileNumView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_user_phone)
    EditText etUserPhone;
    @Bind(R.id.et_obtain_code)
    EditText etObtainCode;
    @Bind(R.id.ib_obtain_code)
    Button ibObtainCode;

    // 记录倒计时
    private ObtainCodeTimer countDownTimer;

    /**
     * An empty or malformed number gets a failure toast and nothing is sent; only a number that
     * passes ValidateUtils.isMobile starts the countdown and reaches the presenter.
     */
    private void sendVerifyCode() {
        String mobileNumber = etUserPhone.getText().toString().trim();
        if (mobileNumber.isEmpty()) { // 手机号为空
            ToastUtil.showFailure(context, "请输入手机号！");
            return;
        }
        if (!ValidateUtils.isMobile(mobileNumber)) { // 输入的不合法手机号
            ToastUtil.showFailure(context, "您输入的手机号码格式不正确!");
            return;
        }
        // 提示验证码已发送
        ToastUtil.showSuccess(context, "验证码已发送!");
        // 开始获取验证码计时
        countDownTimer = new ObtainCodeTimer(120000, 1000);
        // 120000 ms in 1000 ms steps gives about 120 one-second label updates; each request stores
        // a fresh timer in the field.
        countDownTimer.start();

        // 请求发送验证码
        ((ChangeMobileNumPresenter) presenter).sendVerifyCode(mobileNumber, "新手机号验证码");
    }

    @OnClick({R.id.bt_submit, R.id.ib_obtain_code})
    public void onClick(View view) {
        // The code button and the submit button both land here and are told apart by view id.
        switch (view.getId()) {
            case R.id.ib_obtain_code: // 获取验证码
                sendVerifyCode();
                break;
            case R.id.bt_submit:
                // Submit only checks for empty input; the number's format is not rechecked here.
                String userPhone = etUserPhone.getText().toString().trim();
                String obtainCode = etObtainCode.getText().toString().trim();
                if (userPhone.isEmpty()) { // 手机号为空
                    ToastUtil.showFailure(context, "请输入手机号！");
                    break;
                }
                if (obtainCode.isEmpty()) { // 验证码为空
                    ToastUtil.showFailure(context, "请输入验证码!");
                    break;
                }
                // 两个验证码随更换手机号的请求交给服务器校验
                UserInfoUpdateEvent event = new UserInfoUpdateEvent();
                event.phone = userPhone;
                // Takes the code carried over from the previous step. getArguments() must be
                // non-null, and a missing "oldCode" key puts null into the event.
                event.oldCode = getArguments().getString("oldCode");
                event.code = obtainCode;
                // type marks which field the event carries: 4 here for the phone, 0 in
                // ChangeUserNameFragment for the name, 2 in ChangeSexFragment for the sex.
                event.type = 4;
                EventBus.getDefault().post(event);
                pop();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_mobile_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(MobileNumNextClickListener.create(this));
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling stops further onTick and onFinish calls; the timer is still null if no code
        // was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 内部类，作用是实现获取验证码倒计时
     */
    private class ObtainCodeTimer extends CountDownTimer {

        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 当倒计时完毕时回调
            // ibObtainCode becomes null once ButterKnife.unbind has run, so a callback that
            // arrives after the view is gone does nothing.
            if (ibObtainCode != null) {
                ibObtainCode.setClickable(true);
                ibObtainCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) { // 每隔一秒，该方法就会回调
            if (ibObtainCode != null) {
                // The button stays unclickable for the whole countdown, so another code cannot be
                // requested until onFinish makes it clickable again.
                ibObtainCode.setClickable(false);
                String timing = getString(R.string.verification_code_timing);
                // The label shows whole seconds left, truncated: 119500 ms gives 119, and 999 ms
                // gives 0.
                ibObtainCode.setText(String.format(timing, millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onNetworkFailure() {

    }

    @Override
    public void onServerFailure() {

    }

    @Override
    public void onCodeSent(String data) {
    }

    @Override
    public void onCodeSendFailure(String msg) {
        // Only shows a toast; the countdown started by sendVerifyCode keeps running.
        ToastUtil.showFailure(context, msg);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply the presenter. sendVerifyCode casts
     * the presenter to ChangeMobileNumPresenter, so any replacement must still be one.
     */
    protected ChangeMobileNumPresenter newPresenter() {
        return new ChangeMobileNumPresenter(context, this);
    }
}
