/*
 * Click handler tied to one checkAppUpdate result at creation: each click passes that stored
 * update and the clicked view to LoginActivity.onUpdateCancelClick. Because the constructor is
 * private, instances come only from create and each carries the update it was built with.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

import com.dalbenix.securitycommunity.bean.checkAppUpdate;

final class LoginUpdateCancelClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;
  private final com.dalbenix.securitycommunity.bean.checkAppUpdate update;

  private LoginUpdateCancelClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.bean.checkAppUpdate update) {
    this.activity = activity;
    this.update = update;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity,
      com.dalbenix.securitycommunity.bean.checkAppUpdate update) {
    return new LoginUpdateCancelClickListener(activity, update);
  }

  @Override public void onClick(View view) {
    activity.onUpdateCancelClick(update, view);
  }
}
