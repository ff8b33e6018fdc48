/*
 * Second registration step: it reads the phone, inviter phone and code from its arguments,
 * collects a password and sends the registration through the presenter. The password is checked
 * before sending and passed through Md5Util.md5Half. The eye icon switches the field between
 * hidden and plain text. On success it hides the loading view, opens LoginActivity with the phone
 * and typed password, and finishes the activity; error callbacks hide the loading view, and some
 * also show a toast.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.ImageLoader;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ToastUtil;

/**
 * 完成注册设置密码界面
 */
public class RegisterNextFragment extends MVPBaseFragment implements RegisterContract.RegisterView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_user_pwd)
    EditText etUserPwd;
    @Bind(R.id.iv_register_eye)
    ImageView ivRegisterEye;

    /**
     * These three are filled in initView from the keys RegisterFragment writes, and each is null
     * if its key is missing.
     */
    private String userPhone;
    private String recommendPhone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //修改状态栏的颜色
        setStatusBarColor(R.color.title_bar_color);
        //返回
        titleBar.setLeftLayoutClickListener(RegisterNextClickListener.create(this));

        // getArguments is non-null only when the fragment is created through newInstance.
        userPhone = getArguments().getString("userPhone");
        recommendPhone = getArguments().getString("recommendPhone");
        code = getArguments().getString("code");
    }

    /**
     * Pops back to the phone-entry screen rather than finishing the activity.
     */
    void onBackClick(View view) {
        pop();
    }

    public static RegisterNextFragment newInstance(Bundle bundle) {
        RegisterNextFragment nextFragment = new RegisterNextFragment();
        nextFragment.setArguments(bundle);
        return nextFragment;
    }

    @OnClick({R.id.iv_register_eye, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_submit:
                String password = etUserPwd.getText().toString().trim();
                if (password.isEmpty()) {
                    ToastUtil.showToast(context, "请输入密码!");
                    break;
                }
                // A result of 0 means the password is accepted; 1, 2 and 3 produce the too-short,
                // too-long and invalid messages.
                if (ValidateUtils.checkPassword(password) != 0) {
                    switch (ValidateUtils.checkPassword(password)) {
                        case 1:
                            ToastUtil.showToast(context, "您输入的密码过短!");
                            return;
                        case 2:
                            ToastUtil.showToast(context, "您输入的密码过长!");
                            return;
                        case 3:
                            ToastUtil.showToast(context, "您输入的密码不合规则!");
                            return;
                    }
                } else {
                    // The loading view shown here is hidden by onRegisterSuccess,
                    // showRegisterError, onNetworkFailure and onServerFailure.
                    activity.showLoading("完成注册...");
                    //注册
                    ((RegisterPresenter) presenter)
                            .register(userPhone, Md5Util.md5Half(password), recommendPhone, code);
                }
                break;
            case R.id.iv_register_eye:
                String pwdStr = etUserPwd.getText().toString().trim();
                // A selected icon means the password is shown as plain text; tapping it switches
                // back to the masked type.
                if (ivRegisterEye.isSelected()) {
                    etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivRegisterEye.setSelected(false);
                } else {
                    etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivRegisterEye.setSelected(true);
                }
                // Changing the input type moves the cursor, so it is put back at the trimmed
                // length; with trailing spaces, it lands before them.
                etUserPwd.setSelection(pwdStr.length());
                break;
        }
    }

    @Override
    public void onUserFound(EaseUser easeUser) {

    }

    @Override
    public void onCodeSent(String data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showSmsError(String message) {

    }

    @Override
    public void showRegisterError(String message) {
        activity.hideLoading();
        String str = "注册失败，请重试!";
        // A null message falls back to the generic retry text.
        if (message != null) {
            str = message;
        }
        ToastUtil.showToast(context, str);
    }

    @Override
    public void onUserNotFound(String message) {

    }

    @Override
    public void onRegisterSuccess() {
        // The password is read again from the field and sent in plain form to LoginActivity, along
        // with the phone.
        String password = etUserPwd.getText().toString().trim();
        activity.hideLoading();
        ToastUtil.showToast(context, "注册成功!");
        startActivity(new Intent(context, LoginActivity.class)
                .putExtra("LoginPhone", userPhone)
                .putExtra("LoginPassword", password));
        // Finishing the host activity closes both registration screens.
        activity.finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(context, this);
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        // Only the loading view is hidden; no message is shown to the user.
        activity.hideLoading();
    }
}
