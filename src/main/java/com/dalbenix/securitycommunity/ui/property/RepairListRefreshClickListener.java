package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairListRefreshClickListener implements View.OnClickListener {
    private final RepairListFragment fragment;

    private RepairListRefreshClickListener(RepairListFragment repairListFragment) {
        this.fragment = repairListFragment;
    }

    public static View.OnClickListener create(RepairListFragment repairListFragment) {
        return new RepairListRefreshClickListener(repairListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
