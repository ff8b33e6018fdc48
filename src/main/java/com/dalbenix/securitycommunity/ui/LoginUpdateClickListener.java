/*
 * Click handler tied to one checkAppUpdate result when built by the static create factory; each
 * click calls LoginActivity.downloadUpdate with that stored update and the clicked view, so the
 * activity learns which update to fetch from the listener.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

import com.dalbenix.securitycommunity.bean.checkAppUpdate;

final class LoginUpdateClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;
  private final com.dalbenix.securitycommunity.bean.checkAppUpdate update;

  private LoginUpdateClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.bean.checkAppUpdate update) {
    this.activity = activity;
    this.update = update;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.bean.checkAppUpdate update) {
    return new LoginUpdateClickListener(activity, update);
  }

  @Override public void onClick(View view) {
    activity.downloadUpdate(update, view);
  }
}
