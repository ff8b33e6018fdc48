/*
 * Forwards an action sheet item click to MainFragment.takeKeyPhoto, passing along the integer the
 * sheet supplies; create is the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;


final class KeyCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final MainFragment fragment;

    private KeyCameraSheetListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int arg0) {
        fragment.takeKeyPhoto(arg0);
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
        return new KeyCameraSheetListener(fragment);
    }
}
