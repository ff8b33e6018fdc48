package com.dalbenix.securitycommunity.ui.person;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;

/**
 * Defines the screen side of the password-reset flow. The screen receives the looked-up user, the
 * sent code and the successful reset, with a failure callback carrying a message for each step,
 * plus BaseView's network and server failures.
 */
public interface FindPwdContract {

    interface FindPwdView extends BaseView {

        /**
         * 加载用户信息
         */
        void onUserLoaded(EaseUser user);

        /**
         * 验证码已发送
         */
        void onCodeSent(String data);

        /**
         * 重置密码成功
         */
        void onPasswordReset();

        /**
         * 验证码发送失败
         */
        void onCodeSendFailure(String msg);

        /**
         * 不存在此用户
         */
        void onUserNotFound(String msg);

        /**
         * 重置密码失败
         */
        void onPasswordResetFailure(String msg);
    }
}
