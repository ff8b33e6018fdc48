/*
 * Turns a click into a call to ComplaintListFragment.onAddComplaintClick and passes the clicked
 * view along unchanged. The constructor is private, so instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintAddClickListener implements View.OnClickListener {
    private final ComplaintListFragment fragment;

    private ComplaintAddClickListener(ComplaintListFragment complaintListFragment) {
        this.fragment = complaintListFragment;
    }

    public static View.OnClickListener create(ComplaintListFragment complaintListFragment) {
        return new ComplaintAddClickListener(complaintListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddComplaintClick(view);
    }
}
