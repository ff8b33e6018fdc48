package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private SettingsClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSharePwdClick(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new SettingsClickListener(mainFragment);
    }
}
