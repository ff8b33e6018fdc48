/*
 * Adapts an action-sheet item click into a call on the feedback fragment. The clicked item's index
 * goes straight to the fragment's pickAlbum method.
 */
package com.dalbenix.securitycommunity.ui.system;

import com.logex.widget.ActionSheetDialog;

final class FeedBackAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    private final FeedBackFragment fragment;

    private FeedBackAlbumSheetListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(FeedBackFragment fragment) {
        return new FeedBackAlbumSheetListener(fragment);
    }

    @Override
    public void onClick(int which) {
        // The index is forwarded unchanged, so the fragment alone decides what each index means.
        fragment.pickAlbum(which);
    }
}
