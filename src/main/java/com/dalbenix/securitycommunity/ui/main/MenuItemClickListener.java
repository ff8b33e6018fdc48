package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;


final class MenuItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final MainFragment fragment;

    private MenuItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int arg0) {
        fragment.takeKeyPhoto(arg0);
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
        return new MenuItemClickListener(fragment);
    }
}
