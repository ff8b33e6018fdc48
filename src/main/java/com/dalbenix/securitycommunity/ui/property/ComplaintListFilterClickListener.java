package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintListFilterClickListener implements View.OnClickListener {
    private final ComplaintListFragment fragment;

    private ComplaintListFilterClickListener(ComplaintListFragment complaintListFragment) {
        this.fragment = complaintListFragment;
    }

    public static View.OnClickListener create(ComplaintListFragment complaintListFragment) {
        return new ComplaintListFilterClickListener(complaintListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAddComplaintClick(view);
    }
}
