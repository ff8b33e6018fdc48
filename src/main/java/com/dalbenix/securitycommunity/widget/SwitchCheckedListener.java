/*
 * Passes every check change of a SwitchPreference's switch to handleCheckedChange. That method
 * refreshes the summary, stores the value under the key, and calls any widget listener.
 */
package com.dalbenix.securitycommunity.widget;

import android.widget.CompoundButton;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SwitchPreference preference;

    private SwitchCheckedListener(SwitchPreference preference) {
        this.preference = preference;
    }

    public static CompoundButton.OnCheckedChangeListener create(SwitchPreference preference) {
        return new SwitchCheckedListener(preference);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preference.handleCheckedChange(buttonView, isChecked);
    }
}
