package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private HelpClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openGesturePwdForRemote(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new HelpClickListener(mainFragment);
    }
}
