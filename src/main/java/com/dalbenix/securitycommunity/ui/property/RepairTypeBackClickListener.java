/*
 * Turns a click into a call to RepairTypeFragment.onBackClick and passes the clicked view along
 * unchanged. The private constructor leaves create as the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairTypeBackClickListener implements View.OnClickListener {
    private final RepairTypeFragment fragment;

    private RepairTypeBackClickListener(RepairTypeFragment repairTypeFragment) {
        this.fragment = repairTypeFragment;
    }

    public static View.OnClickListener create(RepairTypeFragment repairTypeFragment) {
        return new RepairTypeBackClickListener(repairTypeFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
