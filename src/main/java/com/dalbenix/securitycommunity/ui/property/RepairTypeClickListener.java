package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairTypeClickListener implements View.OnClickListener {
    private final RepairTypeFragment fragment;

    private RepairTypeClickListener(RepairTypeFragment repairTypeFragment) {
        this.fragment = repairTypeFragment;
    }

    public static View.OnClickListener create(RepairTypeFragment repairTypeFragment) {
        return new RepairTypeClickListener(repairTypeFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
