/*
 * Declares the callbacks the mobile-number change screen gets when a verification code request
 * succeeds or fails.
 */
package com.dalbenix.securitycommunity.ui.person;

import com.dalbenix.securitycommunity.base.BaseView;

public interface ChangeMobileNumContract {

    interface ChangeMobileNumView extends BaseView {

        /**
         * 验证码已发送
         */
        void onCodeSent(String data);
        /**
         * 验证码发送失败
         */
        void onCodeSendFailure(String msg);
    }
}
