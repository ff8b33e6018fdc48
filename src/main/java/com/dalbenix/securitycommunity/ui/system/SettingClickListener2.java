package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingClickListener2 implements View.OnClickListener {

    private final SettingFragment fragment;

    private SettingClickListener2(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingClickListener2(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
