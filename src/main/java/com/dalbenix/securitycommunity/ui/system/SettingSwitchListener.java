/*
 * Relays checked-state changes from a SwitchPreference widget to the setting fragment's
 * onShakeSwitchChanged. The toggled button and its new checked value are passed unchanged, and
 * create binds each listener to one fragment instance.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.widget.CompoundButton;

import com.dalbenix.securitycommunity.widget.SwitchPreference;

final class SettingSwitchListener implements SwitchPreference.OnCheckedChangeWidgetListener {

    private final SettingFragment fragment;

    private SettingSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public static SwitchPreference.OnCheckedChangeWidgetListener create(SettingFragment fragment) {
        return new SettingSwitchListener(fragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onShakeSwitchChanged(buttonView, isChecked);
    }
}
