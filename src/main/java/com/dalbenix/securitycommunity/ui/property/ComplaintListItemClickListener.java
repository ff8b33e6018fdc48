package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintListItemClickListener implements View.OnClickListener {
    private final ComplaintListFragment fragment;

    private ComplaintListItemClickListener(ComplaintListFragment complaintListFragment) {
        this.fragment = complaintListFragment;
    }

    public static View.OnClickListener create(ComplaintListFragment complaintListFragment) {
        return new ComplaintListItemClickListener(complaintListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
