package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
