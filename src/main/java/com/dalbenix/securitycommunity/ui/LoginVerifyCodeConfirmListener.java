/*
 * Confirm handler for a VerificationDialog that remembers the dialog it was created for; when the
 * dialog reports a confirmed code, it calls LoginActivity.checkVerifyCode with that same dialog
 * and the entered code, so the activity can act on the right dialog instance.
 */
package com.dalbenix.securitycommunity.ui;

import com.dalbenix.securitycommunity.widget.VerificationDialog;

final class LoginVerifyCodeConfirmListener implements VerificationDialog.OnConfirmListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;
  private final VerificationDialog dialog;

  private LoginVerifyCodeConfirmListener(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.widget.VerificationDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static com.dalbenix.securitycommunity.widget.VerificationDialog.OnConfirmListener create(
      com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.widget.VerificationDialog dialog) {
    return new LoginVerifyCodeConfirmListener(activity, dialog);
  }

  @Override public void onConfirm(String code) {
    activity.checkVerifyCode(dialog, code);
  }
}
