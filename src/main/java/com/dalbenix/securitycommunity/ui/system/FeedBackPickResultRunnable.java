/*
 * Captures a request code and a result Intent when it is created. When run, it passes both to
 * FeedBackFragment.handlePickResult, so whatever runs the Runnable decides when the pick result
 * gets handled.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.Intent;

final class FeedBackPickResultRunnable implements Runnable {
  private final FeedBackFragment fragment;

  private final int requestCode;

  /**
   * Stored as given, so a null Intent reaches handlePickResult as null.
   */
  private final Intent data;

  private FeedBackPickResultRunnable(FeedBackFragment fragment, int requestCode, Intent data) {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.data = data;
  }

  public static Runnable create(FeedBackFragment fragment, int requestCode, Intent data) {
    return new FeedBackPickResultRunnable(fragment, requestCode, data);
  }

  @Override
  public void run() {
    fragment.handlePickResult(requestCode, data);
  }
}
