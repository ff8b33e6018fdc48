/*
 * Links a tap on an ActionSheetDialog item to RepairIssuedFragment.openAlbum and passes the item
 * index unchanged. The private constructor leaves create as the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.property;

import com.logex.widget.ActionSheetDialog;

final class RepairIssuedAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedAlbumSheetListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedAlbumSheetListener(repairIssuedFragment);
    }

    @Override
    public void onClick(int i) {
        this.fragment.openAlbum(i);
    }
}
