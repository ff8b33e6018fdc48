package com.dalbenix.securitycommunity.ui.person;

import com.logex.widget.ActionSheetDialog;

final class UserInfoFirstSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    private final UserInfoFragment fragment;

    private UserInfoFirstSheetListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(UserInfoFragment fragment) {
        return new UserInfoFirstSheetListener(fragment);
    }

    @Override
    public void onClick(int i) {
        fragment.openCamera(i);
    }
}
