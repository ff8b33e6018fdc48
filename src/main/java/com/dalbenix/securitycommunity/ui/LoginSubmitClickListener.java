package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginSubmitClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginSubmitClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onExitClick(view);
  }
}
