package com.dalbenix.securitycommunity.ui.person;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView {

        void showUser(EaseUser registerUser);

        void showRegisterError(String error);

        void onRegisterSuccess();

        void showVerifyCode(String verifyCode);

        void showSmsError(String error);

        void showUserError(String error);
    }

}
