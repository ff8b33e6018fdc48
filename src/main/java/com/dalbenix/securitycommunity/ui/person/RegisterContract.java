/*
 * Declares the callbacks RegisterPresenter uses to reach the registration screen: a user found or
 * not found, a verification code sent or failed, and registration success or error.
 */
package com.dalbenix.securitycommunity.ui.person;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView {

        void onUserFound(EaseUser registerUser);

        void showRegisterError(String error);

        void onRegisterSuccess();

        void onCodeSent(String data);

        void showSmsError(String error);

        void onUserNotFound(String error);
    }

}
