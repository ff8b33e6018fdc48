/*
 * Wraps MainFragment.onPwdVerifyOpenDoor in a Runnable so it can be scheduled or passed around;
 * each run repeats the call.
 */
package com.dalbenix.securitycommunity.ui.main;

final class PwdVerifyOpenDoorRunnable implements Runnable {
  private final MainFragment fragment;

  private PwdVerifyOpenDoorRunnable(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.onPwdVerifyOpenDoor();
  }

  public static Runnable create(MainFragment fragment) {
    return new PwdVerifyOpenDoorRunnable(fragment);
  }
}
