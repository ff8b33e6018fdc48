/*
 * Click handler that keeps an activity and a phone string from the static create factory and, on
 * every click, passes that same stored phone and the clicked view to
 * LoginActivity.onFirstLoginSendClick, so the number is fixed when the listener is built, not read
 * when clicked.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginFirstSendCodeClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;
  private final String phone;

  private LoginFirstSendCodeClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      String phone) {
    return new LoginFirstSendCodeClickListener(activity, phone);
  }

  @Override public void onClick(View view) {
    activity.onFirstLoginSendClick(phone, view);
  }
}
