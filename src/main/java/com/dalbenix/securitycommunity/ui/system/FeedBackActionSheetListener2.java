package com.dalbenix.securitycommunity.ui.system;

import com.logex.widget.ActionSheetDialog;

final class FeedBackActionSheetListener2 implements ActionSheetDialog.OnSheetItemClickListener {

    private final FeedBackFragment fragment;

    private FeedBackActionSheetListener2(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(FeedBackFragment fragment) {
        return new FeedBackActionSheetListener2(fragment);
    }

    @Override
    public void onClick(int which) {
        fragment.pickAlbum(which);
    }
}
