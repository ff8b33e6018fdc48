/*
 * Forwards the dialog's dismiss event to VerificationDialog.handleDismiss, which cancels and drops
 * the countdown timer. VerificationDialog.show attaches a new instance on every show.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener{

    private final VerificationDialog dialog;

    private DismissListener(VerificationDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnDismissListener create(VerificationDialog dialog) {
        return new DismissListener(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.handleDismiss(dialog);
    }
}
