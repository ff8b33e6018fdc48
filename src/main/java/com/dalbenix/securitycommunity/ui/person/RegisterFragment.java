/*
 * First registration screen: it collects the phone number, SMS code and optional inviter phone,
 * then passes them on to the password screen. Each change to the phone field goes to a consumer;
 * once the text reaches 11 characters and passes the mobile check, the presenter looks the user
 * up, and onUserFound or onUserNotFound sets phoneRegistered. That flag gates requestVerifyCode,
 * which starts a 60-second CodeTimer and asks the presenter to send a code. The timer relabels
 * btCode each second, and onDestroyView cancels it. Next puts the three values into a Bundle and
 * starts RegisterNextFragment.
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

import com.hyphenate.easeui.domain.EaseUser;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;

/**
 * 完成注册输入手机号界面
 */
public class RegisterFragment extends MVPBaseFragment implements RegisterContract.RegisterView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_user_phone)
    EditText etUserPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_code)
    Button btCode;
    @Bind(R.id.et_invite_phone)
    EditText etInvitePhone;

    /**
     * Holds the running countdown so onDestroyView can cancel it; startCountDown assigns a new
     * timer to it on each call.
     */
    private CodeTimer codeTimer;
    /**
     * False until a lookup answers; onUserFound sets it true, onUserNotFound resets it, and
     * requestVerifyCode refuses to send a code while it is true.
     */
    private boolean phoneRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //修改状态栏的颜色
        setStatusBarColor(R.color.title_bar_color);
        //返回
        titleBar.setLeftLayoutClickListener(RegisterClickListener.create(this));
        //监听手机号码
        RxTextView.textChanges(etUserPhone)
                .subscribe(RegisterInputConsumer.create(this));
    }

    /**
     * Finishes the whole host activity rather than popping a fragment.
     */
    void onBackClick(View view) {
        activity.finish();
    }

    //手机号输满11位时查询该用户信息
    void onPhoneTextChanged(CharSequence sequence) throws Exception {
        // The raw, untrimmed length must be exactly 11, so the lookup fires when the 11th
        // character is typed, not on a 12th, and fires again if the text is cut back to 11.
        if (sequence.length() == 11) {
            String userPhone = etUserPhone.getText().toString().trim();
            if (ValidateUtils.isMobile(userPhone)) {
                // Focus moves to the code field at once, before the lookup result arrives.
                etCode.requestFocus();
                ((RegisterPresenter) presenter).findUser(userPhone);
            } else {
                ToastUtil.showToast(context, "请正确填写手机号！");
            }
        }
    }

    @Override
    public void onUserFound(EaseUser user) {
        phoneRegistered = true;
    }

    @OnClick({R.id.bt_code, R.id.bt_next, R.id.tv_app_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code:
                requestVerifyCode();
                break;
            case R.id.bt_next:
                // Phone and code must both be non-empty; the inviter phone may be an empty string.
                String userPhone = etUserPhone.getText().toString().trim();
                String verifyCode = etCode.getText().toString().trim();
                if (userPhone.isEmpty()) {
                    ToastUtil.showToast(context, "请填写手机号！");
                    break;
                }
                if (verifyCode.isEmpty()) {
                    ToastUtil.showToast(context, "请输入验证码！");
                    break;
                }
                String invitePhone = etInvitePhone.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("userPhone", userPhone);
                bundle.putString("recommendPhone", invitePhone);
                // 验证码随注册请求交给服务器校验
                bundle.putString("code", verifyCode);
                start(RegisterNextFragment.newInstance(bundle));
                // The code field is cleared after the next screen starts, so coming back shows an
                // empty code.
                etCode.getText().clear();
                break;
            case R.id.tv_app_agreement:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "卫邻协议");
                // Opens the agreement page in a WebViewFragment with a fixed title and the URL
                // from UrlConstants.
                bundle1.putString("url", UrlConstants.agreementHtmlUrl);
                start(WebViewFragment.newInstance(bundle1));
                break;
        }
    }


    @Override
    public void onCodeSent(String data) {
    }

    /**
     * Unbinding nulls btCode, and the timer's callbacks check for null so a late tick does
     * nothing. The timer is then cancelled and dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    public void showSmsError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showRegisterError(String message) {

    }

    @Override
    public void onUserNotFound(String message) {
        LogUtil.d("查询该用户信息>>>>>>"+ message);
        phoneRegistered = false;
    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here and returns the concrete RegisterPresenter type, so
     * overriding this method swaps the presenter.
     */
    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(context, this);
    }

    @Override
    public void onNetworkFailure() {
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {

    }

    /**
     * 发送验证码
     */
    public void requestVerifyCode() {
        // Checks run in order: empty, bad format, already registered. The countdown starts, and
        // the send request goes out, only when all three pass.
        String userPhone = etUserPhone.getText().toString().trim();
        if (userPhone.isEmpty()) {
            ToastUtil.showToast(context, "请输入手机号！");
        } else if (!ValidateUtils.isMobile(userPhone)) {
            ToastUtil.showToast(context, "您输入的手机号码格式不正确！");
        } else if (phoneRegistered) {
            ToastUtil.showToast(context, "该手机号已经注册!");
        } else {
            startCountDown();
            ((RegisterPresenter) presenter)
                    .sendVerifyCode(userPhone, "注册验证码");
        }
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // This toast appears before the send request completes; a failed send is reported
        // separately through showSmsError.
        ToastUtil.showToast(context, "验证码已发送!");
        // Runs 60,000 ms in total and ticks every 1,000 ms.
        codeTimer = new CodeTimer(60 * 1000, 1000);
        codeTimer.start();
    }

    /**
     * As an inner class it reads the fragment's btCode and getString, and it only runs while
     * started by startCountDown.
     */
    private class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button becomes clickable again and gets its label back.
            if (btCode != null) {
                btCode.setClickable(true);
                btCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left; for example, 59,400
            // ms left gives 59400 / 1000 = 59, which is formatted into the timing string.
            if (btCode != null) {
                btCode.setClickable(false);
                String timing = getString(R.string.verification_code_timing);
                btCode.setText(String.format(timing, millisUntilFinished / 1000));
            }
        }
    }
}
