package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairListItemClickListener implements View.OnClickListener {
    private final RepairListFragment fragment;

    private RepairListItemClickListener(RepairListFragment repairListFragment) {
        this.fragment = repairListFragment;
    }

    public static View.OnClickListener create(RepairListFragment repairListFragment) {
        return new RepairListItemClickListener(repairListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.openRepairIssued(view);
    }
}
