/*
 * Click handler holding the phone string given to the static create factory; every click calls
 * LoginActivity.resendVerifyCode with that stored phone and the clicked view, so the number is the
 * one known at creation.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginResendCodeClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;
  private final String phone;

  private LoginResendCodeClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      String phone) {
    return new LoginResendCodeClickListener(activity, phone);
  }

  @Override public void onClick(View view) {
    activity.resendVerifyCode(phone, view);
  }
}
