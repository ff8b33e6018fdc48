/*
 * Links a tap on an ActionSheetDialog item to RepairIssuedFragment.openCamera and passes the item
 * index unchanged. The private constructor leaves create as the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.property;

import com.logex.widget.ActionSheetDialog;

final class RepairIssuedCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedCameraSheetListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static ActionSheetDialog.OnSheetItemClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedCameraSheetListener(repairIssuedFragment);
    }

    @Override
    public void onClick(int i) {
        this.fragment.openCamera(i);
    }
}
