package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

import java.lang.invoke.LambdaForm$Hidden;

final class MenuItemClickListener implements ActionSheetDialog.b {
    private final MainFragment fragment;

    private MenuItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(int arg0) {
        fragment.onCameraPermissionAgain(arg0);
    }

    public static ActionSheetDialog.b create(MainFragment fragment) {
        return new MenuItemClickListener(fragment);
    }
}
