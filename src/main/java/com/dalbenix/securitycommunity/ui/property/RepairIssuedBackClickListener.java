/*
 * Turns a click into a call to RepairIssuedFragment.onBackClick and passes the clicked view along
 * unchanged. Instances come only from create, because the constructor is private.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class RepairIssuedBackClickListener implements View.OnClickListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedBackClickListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static View.OnClickListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedBackClickListener(repairIssuedFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
