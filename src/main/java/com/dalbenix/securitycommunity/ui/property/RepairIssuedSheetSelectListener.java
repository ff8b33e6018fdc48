package com.dalbenix.securitycommunity.ui.property;

import com.logex.widget.ActionSheetDialog;

final class RepairIssuedSheetSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedSheetSelectListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedSheetSelectListener(repairIssuedFragment);
    }

    @Override
    public void onClick(int i) {
        this.fragment.openAlbum(i);
    }
}
