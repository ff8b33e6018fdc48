/*
 * Holds one compound button. When a dialog is dismissed, it passes that button and the dismissed
 * dialog to the static SettingFragment.resetSwitchOnDismiss, and create binds a new listener to
 * each button given.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.DialogInterface;
import android.widget.CompoundButton;

final class SettingDismissListener implements DialogInterface.OnDismissListener {

    private final CompoundButton button;

    private SettingDismissListener(CompoundButton button) {
        this.button = button;
    }

    public static DialogInterface.OnDismissListener create(CompoundButton button) {
        return new SettingDismissListener(button);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SettingFragment.resetSwitchOnDismiss(button, dialog);
    }
}
