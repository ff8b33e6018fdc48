/*
 * Turns a click into a call to ComplaintListFragment.onBackClick and passes the clicked view along
 * unchanged. The constructor is private, so create is the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintListBackClickListener implements View.OnClickListener {
    private final ComplaintListFragment fragment;

    private ComplaintListBackClickListener(ComplaintListFragment complaintListFragment) {
        this.fragment = complaintListFragment;
    }

    public static View.OnClickListener create(ComplaintListFragment complaintListFragment) {
        return new ComplaintListBackClickListener(complaintListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
