/*
 * Forwards a click on the dialog's negative button to VerificationDialog.onCancelClick, which
 * dismisses the dialog. Instances come only from the static create factory.
 */
package com.dalbenix.securitycommunity.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{

    private final VerificationDialog dialog;

    private CancelClickListener(VerificationDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VerificationDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClick(v);
    }
}
