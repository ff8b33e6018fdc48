package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairIssuedClickListener implements View.OnClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedClickListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static View.OnClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedClickListener(repairIssuedFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
