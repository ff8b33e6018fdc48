/*
 * Declares the callbacks a user-info screen gets after a profile field update, or an avatar
 * upload, succeeds or fails.
 */
package com.dalbenix.securitycommunity.ui.person;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;

public interface UserInfoContract {

    interface UserInfoView extends BaseView {

        void onUserInfoUpdated(UserInfoUpdateEvent event);

        void showUpdateError(String error);

        void onUploadSuccess();

        void showUploadError(String error);
    }

}
