/*
 * Runs the first step of password recovery: the user enters a phone number and a verification
 * code, then moves on to FindPwdNextFragment. Reaching 11 characters in the phone field starts a
 * lookup through FindPwdPresenter. onUserLoaded and onUserNotFound set phoneRegistered, which
 * decides whether the obtain-code button sends a code or repeats the lookup. Sending a code starts
 * a 60-second VerifyCodeTimer that relabels and disables the button, and onDestroyView cancels
 * that timer.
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
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.logex.utils.ValidateUtils;
import com.logex.utils.ImageLoader;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.util.ToastUtil;

public class FindPwdFragment extends MVPBaseFragment implements FindPwdContract.FindPwdView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.registerPhone)
    EditText etRegisterPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.bt_obtain_code)
    Button btObtainCode;

    private boolean codeSending = false;
    //手机号是否已注册
    private boolean phoneRegistered = false;
    /**
     * Holds the running countdown so onDestroyView can cancel it. It is null before any code is
     * sent and again after cancellation.
     */
    private VerifyCodeTimer countDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        // Emits the field's current text when subscribed and again after every edit, and each
        // emission goes to onPhoneInputChanged.
        RxTextView.textChanges(etRegisterPhone)
                .subscribe(this::onPhoneInputChanged);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling stops further onTick and onFinish calls once the view is gone. The timer
        // callbacks also check btObtainCode for null, because unbind has cleared it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        activity.hideLoading();
    }

    /**
     * Returns the concrete FindPwdPresenter type. The fragment later casts presenter back to it to
     * call findUser and sendVerifyCode.
     */
    protected FindPwdPresenter newPresenter() {
        return new FindPwdPresenter(context, this);
    }


    @Override
    public void onCodeSent(String code) {
    }

    @Override
    public void onPasswordReset() {
    }

    /**
     * A successful lookup marks the phone as registered, so the next obtain-code click sends a
     * code instead of looking the phone up again.
     */
    @Override
    public void onUserLoaded(EaseUser data) {
        LogUtil.d("用户信息>>>"+ GsonUtil.getInstance().toJson(data));
        phoneRegistered = true;
    }

    @Override
    public void onCodeSendFailure(String msg) {
        ToastUtil.showFailure(context, msg);
    }

    /**
     * The message argument is ignored in favour of a fixed text. Clearing the flag makes
     * obtain-code repeat the lookup.
     */
    @Override
    public void onUserNotFound(String s) {
        ToastUtil.showFailure(context, "该手机号不存在，请检查手机号!");
        phoneRegistered = false;
    }

    @Override
    public void onPasswordResetFailure(String msg) {

    }

    @OnClick({R.id.bt_next, R.id.bt_obtain_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                String verifyCode = etCode.getText().toString().trim();
                String phone = etRegisterPhone.getText().toString().trim();
                // Only an 11-character phone and a non-empty code are required here. Both travel
                // in the bundle under the keys FindPwdNextFragment reads in initView.
                if (phone.length() != 11) {
                    ToastUtil.showFailure(context, "请正确填写手机号!");
                } else if (verifyCode.isEmpty()) {
                    ToastUtil.showFailure(context, "请输入验证码!");
                } else { // 验证码随重置密码的请求交给服务器校验
                    // Clearing the code field means anyone coming back to this screen must enter a
                    // code again.
                    etCode.getText().clear();
                    Bundle bundle = new Bundle();
                    bundle.putString("userPhone", phone);
                    bundle.putString("identify", verifyCode);
                    start(FindPwdNextFragment.newInstance(bundle));
                }
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    void onBackClick(View view) {
        activity.finish();
    }

    void onPhoneInputChanged(CharSequence charSequence) throws Exception {
        // Acts only when the length is exactly 11. Edits at other lengths do nothing, and editing
        // back to 11 characters runs the lookup again.
        if (charSequence.length() == 11) {
            String text = etRegisterPhone.getText().toString().trim();
            if (ValidateUtils.isMobile(text)) {
                // Moves focus to the code field before the lookup, since the phone entry is
                // complete.
                etCode.requestFocus();
                ((FindPwdPresenter) presenter).findUser(text);
            } else {
                ToastUtil.showFailure(context, "请正确填写手机号！");
            }
        }
    }

    private void sendVerifyCode() {
        String phone = etRegisterPhone.getText().toString().trim();
        // Checks run in order: empty, then format, then registration. For example, a valid number
        // that has not been looked up yet triggers findUser, and no code is sent on that click.
        // After onUserLoaded sets the flag, the user has to click again.
        if (phone.isEmpty()) {
            ToastUtil.showFailure(context, "请填写手机号!");
        } else if (!ValidateUtils.isMobile(phone)) {
            ToastUtil.showFailure(context, "您输入的手机号码格式不正确!");
        } else if (!phoneRegistered) {
            ((FindPwdPresenter) presenter).findUser(phone);
        } else {
            ToastUtil.showFailure(context, "验证码已发送!");
            // 60000 ms in 1000 ms steps gives about sixty onTick calls, each showing the whole
            // seconds left.
            countDownTimer = new VerifyCodeTimer(60000, 1000);
            countDownTimer.start();
            ((FindPwdPresenter) presenter).sendVerifyCode(phone,"验证码");
        }
    }

    /**
     * Countdown for the obtain-code button. While it runs, the button is unclickable and shows the
     * seconds remaining; when it finishes, the button becomes clickable again with a resend label.
     */
    private class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (btObtainCode != null) {
                btObtainCode.setClickable(true);
                btObtainCode.setText("重发验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btObtainCode != null) {
                btObtainCode.setClickable(false);
                String strTiming = getString(R.string.verification_code_timing);
                // Integer division truncates, so 59999 ms shows as 59. The format string must take
                // one integer argument.
                btObtainCode.setText(String.format(strTiming, millisUntilFinished / 1000));
            }
        }
    }
}
