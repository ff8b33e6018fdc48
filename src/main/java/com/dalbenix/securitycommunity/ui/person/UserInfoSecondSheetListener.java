package com.dalbenix.securitycommunity.ui.person;

import com.logex.widget.ActionSheetDialog;

final class UserInfoSecondSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    private final UserInfoFragment fragment;

    private UserInfoSecondSheetListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(UserInfoFragment fragment) {
        return new UserInfoSecondSheetListener(fragment);
    }

    @Override
    public void onClick(int i) {
        fragment.openAlbum(i);
    }
}
