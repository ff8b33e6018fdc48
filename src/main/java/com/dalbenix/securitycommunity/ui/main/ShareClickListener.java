package com.dalbenix.securitycommunity.ui.main;

import android.view.View;


final class ShareClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private ShareClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.dismissGuidePopup(arg0);
    }

    public static View.OnClickListener create(MainFragment fragment) {
        return new ShareClickListener(fragment);
    }
}
