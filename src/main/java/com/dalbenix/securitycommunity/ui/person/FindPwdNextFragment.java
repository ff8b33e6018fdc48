/*
 * Runs the second step of password recovery. It takes the phone and verification code passed from
 * FindPwdFragment, checks the new password locally, and asks FindPwdPresenter to reset it, passing
 * the password through Md5Util.md5Half. A loading indicator is shown before the request.
 * onPasswordReset and onPasswordResetFailure hide it, then either open LoginActivity and finish
 * the host activity, or show the error. The lookup and code callbacks have empty bodies here.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.logex.utils.ImageLoader;

public class FindPwdNextFragment extends MVPBaseFragment implements FindPwdContract.FindPwdView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_user_pwd)
    EditText pwd;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    /**
     * Both are read from the arguments in initView and are null if the bundle lacked those keys.
     * They are sent unchanged with the reset request.
     */
    private String identifyCode;
    private String userPhone;

    public static FindPwdNextFragment newInstance(Bundle bundle) {
        FindPwdNextFragment fragment = new FindPwdNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        identifyCode = getArguments().getString("identify"); //保存找回登录密码时传递的验证码
        userPhone = getArguments().getString("userPhone");  //保存找回登录密码时传递的手机号
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected FindPwdPresenter newPresenter() {
        return new FindPwdPresenter(context, this);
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

    @Override
    public void onCodeSent(String msg) {

    }

    @Override
    public void onPasswordReset() {
        //重置密码后的回调
        activity.hideLoading();
        // After opening login, the whole host activity is finished, so the recovery screens are
        // gone and the user signs in with the new password.
        ToastUtil.showSuccess(context, "重置密码成功!");
        startActivity(new Intent(context, LoginActivity.class));
        activity.finish();

    }

    @Override
    public void onUserLoaded(EaseUser data) {

    }

    @Override
    public void onCodeSendFailure(String msg) {

    }

    @Override
    public void onUserNotFound(String s) {

    }

    @Override
    public void onPasswordResetFailure(String msg) {
        activity.hideLoading();
        // A null message from the presenter falls back to a generic retry text.
        ToastUtil.showFailure(context, msg == null ? "重置密码失败，请重试!" : msg);

    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Because of the trim, leading and trailing spaces are never part of the password that is
        // checked and hashed.
        String passwordStr = pwd.getText().toString().trim();
        if (passwordStr.isEmpty()) {
            ToastUtil.showFailure(context, "请输入密码!");
        } else if (ValidateUtils.checkPassword(passwordStr) != 0) {
            switch (ValidateUtils.checkPassword(passwordStr)) {
                case 1:
                    ToastUtil.showFailure(context, "您输入的密码过短!");
                    break;
                case 2:
                    ToastUtil.showFailure(context, "您输入的密码过长!");
                    break;
                case 3:
                    ToastUtil.showFailure(context, "您输入的密码不合规则!");
                    break;
                default:
                    break;
            }
        } else {
            // The indicator stays until a presenter callback hides it: onPasswordReset,
            // onPasswordResetFailure, onNetworkFailure or onServerFailure.
            activity.showLoading("正在重置...");
            ((FindPwdPresenter) presenter).resetPassword(userPhone, identifyCode, Md5Util.md5Half(passwordStr));
        }
    }

    /**
     * Back pops to FindPwdFragment, whose code field was cleared before this screen started.
     */
    void onBackClick(View view) {
        pop();
    }
}
