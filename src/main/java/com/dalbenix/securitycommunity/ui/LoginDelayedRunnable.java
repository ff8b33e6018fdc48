package com.dalbenix.securitycommunity.ui;

final class LoginDelayedRunnable implements Runnable {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginDelayedRunnable(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginDelayedRunnable(activity);
  }

  @Override public void run() {
    activity.goToMainActivity();
  }
}
