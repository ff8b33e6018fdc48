package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

import java.lang.invoke.LambdaForm$Hidden;

final class SecondMenuItemClickListener implements ActionSheetDialog.b {
    private final MainFragment fragment;

    private SecondMenuItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(int arg0) {
        fragment.onAlbumPermissionAgain(arg0);
    }

    public static ActionSheetDialog.b create(MainFragment fragment) {
        return new SecondMenuItemClickListener(fragment);
    }
}
