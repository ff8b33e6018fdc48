package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private LogoutClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onUnlockClick(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new LogoutClickListener(mainFragment);
    }
}
