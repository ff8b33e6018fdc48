package com.dalbenix.securitycommunity.ui.system;

import android.content.Intent;

final class FeedBackRunnable implements Runnable {
  private final FeedBackFragment fragment;

  private final int requestCode;

  private final Intent data;

  private FeedBackRunnable(FeedBackFragment fragment, int requestCode, Intent data) {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.data = data;
  }

  public static Runnable create(FeedBackFragment fragment, int requestCode, Intent data) {
    return new FeedBackRunnable(fragment, requestCode, data);
  }

  @Override
  public void run() {
    fragment.handlePickResult(requestCode, data);
  }
}
