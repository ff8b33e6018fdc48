package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingDefaultClickListener implements View.OnClickListener {

    private static final SettingDefaultClickListener instance = new SettingDefaultClickListener();

    private SettingDefaultClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        SettingFragment.onDialogCancel(v);
    }
}
