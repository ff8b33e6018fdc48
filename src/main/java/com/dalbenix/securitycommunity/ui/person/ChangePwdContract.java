/*
 * Declares the callbacks a password-change screen gets when a change fails or succeeds.
 */
package com.dalbenix.securitycommunity.ui.person;

import com.dalbenix.securitycommunity.base.BaseView;

public interface ChangePwdContract {

    interface ChangePwdView extends BaseView {

        /** 修改密码失败 **/
        void onError(String msg);

        /** 修改密码成功 **/
        void onChangeSuccess();
    }
}
