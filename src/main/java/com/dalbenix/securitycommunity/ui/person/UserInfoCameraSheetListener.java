/*
 * Bridges an ActionSheetDialog item click to UserInfoFragment.openCamera, passing the clicked item
 * index unchanged; create is the only way to build one because the constructor is private.
 */
package com.dalbenix.securitycommunity.ui.person;

import com.logex.widget.ActionSheetDialog;

final class UserInfoCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    private final UserInfoFragment fragment;

    private UserInfoCameraSheetListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(UserInfoFragment fragment) {
        return new UserInfoCameraSheetListener(fragment);
    }

    @Override
    public void onClick(int i) {
        fragment.openCamera(i);
    }
}
