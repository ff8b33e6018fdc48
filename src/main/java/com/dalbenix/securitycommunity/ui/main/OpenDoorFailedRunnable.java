/*
 * Runs MainFragment.notifyOpenDoorFailed when executed, so the call can be posted or scheduled as
 * a Runnable; create supplies instances.
 */
package com.dalbenix.securitycommunity.ui.main;

final class OpenDoorFailedRunnable implements Runnable {
  private final MainFragment fragment;

  private OpenDoorFailedRunnable(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.notifyOpenDoorFailed();
  }

  public static Runnable create(MainFragment fragment) {
    return new OpenDoorFailedRunnable(fragment);
  }
}
