package com.dalbenix.securitycommunity.ui.system;

import com.dalbenix.securitycommunity.base.BaseView;

public interface PasswordContract {
    interface PasswordView extends BaseView {
        void showError(String error);

        void showSuccess();
    }
}
