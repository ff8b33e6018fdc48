/*
 * Turns a click into a call to RepairListFragment.openRepairIssued and passes the clicked view
 * along unchanged. The private constructor leaves create as the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairIssueClickListener implements View.OnClickListener {
    private final RepairListFragment fragment;

    private RepairIssueClickListener(RepairListFragment repairListFragment) {
        this.fragment = repairListFragment;
    }

    public static View.OnClickListener create(RepairListFragment repairListFragment) {
        return new RepairIssueClickListener(repairListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.openRepairIssued(view);
    }
}
