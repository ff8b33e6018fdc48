/*
 * Forwards each click to the held SettingFragment's onBackClick with the clicked view. Each call
 * to create builds a new listener bound to that fragment.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    private SettingBackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingFragment fragment) {
        return new SettingBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
