package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private ScanClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPasswordPopup(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new ScanClickListener(mainFragment);
    }
}
