/*
 * Changes the logged-in user's password. Submit checks the old, new and repeated passwords in a
 * fixed order and stops at the first problem with a toast. If all pass, it shows a loading
 * indicator and hands the user id and both passwords, each passed through Md5Util.md5Half, to
 * ChangePwdPresenter. The presenter answers through the view callbacks, and each callback hides
 * the loading indicator. On success the user is also logged out and sent to the login screen.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chatui.prefs.ChatManager;
import com.logex.utils.ImageLoader;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

/**
 * 描述：修改密码的碎片
 */

public class ChangePwdFragment extends MVPBaseFragment implements ChangePwdContract.ChangePwdView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_change_pwd_old_pwd)
    EditText oldPwd;
    @Bind(R.id.et_change_pwd_new_pwd)
    EditText newPwd;
    @Bind(R.id.et_change_pwd_new_again)
    EditText newPwdAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @OnClick({R.id.bt_submit})
    public void onClick() {
        String old = oldPwd.getText().toString().trim();
        String newP = newPwd.getText().toString().trim();
        String newPAgain = newPwdAgain.getText().toString().trim();
        if (old.isEmpty()) {
            ToastUtil.showSuccess(context, "请输入旧密码!");
            return;
        }
        if (newP.isEmpty()) {
            ToastUtil.showSuccess(context, "请输入新密码!");
            return;
        }
        // checkPassword returns 0 for an accepted password; 1, 2 and 3 get the too-short, too-long
        // and against-the-rules messages. Any other nonzero value stops submission without a
        // toast.
        int ckPwd = ValidateUtils.checkPassword(newP);
        if (ckPwd != 0) {
            switch (ckPwd) {
                case 1:
                    ToastUtil.showSuccess(context, "您输入的密码过短!");
                    break;
                case 2:
                    ToastUtil.showSuccess(context, "您输入的密码过长!");
                    break;
                case 3:
                    ToastUtil.showSuccess(context, "您输入的密码不合规则!");
                    break;
            }
            return;
        }
        // The repeat is compared only after the new password passed checkPassword, so a bad new
        // password is reported first.
        if (newPAgain.isEmpty()) {
            ToastUtil.showSuccess(context, "请再次输入新密码!");
            return;
        }
        if (!newP.equals(newPAgain)) {
            ToastUtil.showSuccess(context, "两次输入的密码不一样!");
            return;
        }
        // The indicator stays up until onError, onChangeSuccess, onNetworkFailure or
        // onServerFailure hides it.
        activity.showLoading("正在修改...");
        String userId = UserDataHelper.getUserId();
        ((ChangePwdPresenter) presenter).changePwd(userId, Md5Util.md5Half(old), Md5Util.md5Half(newP));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(ChangePwdClickListener.create(this));
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onError(String msg) {
        activity.hideLoading();
        // A null message falls back to a generic "change failed, try again" text.
        if (msg == null) msg = "修改密码失败，请重试!";
        ToastUtil.showSuccess(context, msg);
    }

    @Override
    public void onChangeSuccess() {
        activity.hideLoading();
        ToastUtil.showSuccess(context, "修改密码成功!");

        logout();
    }

    /**
     * Clears the module preferences and turns off chat auto-login, then opens LoginActivity and
     * finishes the host activity, so going back does not return to this screen.
     */
    private void logout() {
        ModulePreferences.getInstance().clear();
        ChatManager.getInstance().setAutoLogin(false);

        startActivity(new Intent(context, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    /**
     * Kept apart from createPresenter so a subclass can replace the presenter; onClick casts it to
     * ChangePwdPresenter.
     */
    protected ChangePwdPresenter newPresenter() {
        return new ChangePwdPresenter(context, this);
    }

    /**
     * Only hides the loading indicator, with no toast.
     */
    @Override
    public void onServerFailure() {
        activity.hideLoading();
    }
}
