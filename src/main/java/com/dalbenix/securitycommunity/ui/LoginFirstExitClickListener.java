/*
 * Forwards each click on its view to LoginActivity.onFirstLoginExitClick, using the activity given
 * at creation; instances come only from the static create factory, because the constructor is
 * private.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class LoginFirstExitClickListener implements View.OnClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginFirstExitClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginFirstExitClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onFirstLoginExitClick(view);
  }
}
