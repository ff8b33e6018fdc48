/*
 * Runnable that holds a LoginActivity and calls its goToMainActivity when run; instances come only
 * from the static create factory, since the constructor is private.
 */
package com.dalbenix.securitycommunity.ui;

final class LoginGoToMainRunnable implements Runnable {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginGoToMainRunnable(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginGoToMainRunnable(activity);
  }

  @Override public void run() {
    activity.goToMainActivity();
  }
}
