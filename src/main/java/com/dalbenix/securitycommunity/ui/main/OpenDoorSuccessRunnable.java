/*
 * Runs MainFragment.notifyOpenDoorSuccess when executed, so the call can be posted or scheduled as
 * a Runnable; create supplies instances.
 */
package com.dalbenix.securitycommunity.ui.main;

final class OpenDoorSuccessRunnable implements Runnable {
  private final MainFragment fragment;

  private OpenDoorSuccessRunnable(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.notifyOpenDoorSuccess();
  }

  public static Runnable create(MainFragment fragment) {
    return new OpenDoorSuccessRunnable(fragment);
  }
}
