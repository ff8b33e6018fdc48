/*
 * Forwards every click on its view to LoginActivity.onNewDeviceExitClick, using the activity
 * captured by the static create factory; the private constructor leaves that factory as the only
 * way to build one.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginNewDeviceExitClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginNewDeviceExitClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginNewDeviceExitClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onNewDeviceExitClick(view);
  }
}
