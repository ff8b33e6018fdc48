/*
 * Forwards an action sheet item click to MainFragment.pickKeyPhoto, passing along the integer the
 * sheet supplies; create is the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;


final class KeyAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final MainFragment fragment;

    private KeyAlbumSheetListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int arg0) {
        fragment.pickKeyPhoto(arg0);
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
        return new KeyAlbumSheetListener(fragment);
    }
}
