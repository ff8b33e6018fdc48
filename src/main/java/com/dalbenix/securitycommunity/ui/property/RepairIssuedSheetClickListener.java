package com.dalbenix.securitycommunity.ui.property;

import com.logex.widget.ActionSheetDialog;

final class RepairIssuedSheetClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedSheetClickListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedSheetClickListener(repairIssuedFragment);
    }

    @Override
    public void onClick(int i) {
        this.fragment.openCamera(i);
    }
}
