/*
 * Captures a photo request code and its result Intent when created and, when run, passes both to
 * ComplaintIssuedFragment.handlePhotoResult, so that handling can happen later on whatever
 * executes the Runnable.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Intent;

final class ComplaintPhotoResultRunnable implements Runnable {
  private final ComplaintIssuedFragment fragment;
  private final int requestCode;
  private final Intent data;

  private ComplaintPhotoResultRunnable(ComplaintIssuedFragment fragment, int requestCode, Intent data) {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.data = data;
  }

  public static Runnable create(ComplaintIssuedFragment fragment, int requestCode, Intent data) {
    return new ComplaintPhotoResultRunnable(fragment, requestCode, data);
  }

  @Override
  public void run() {
    this.fragment.handlePhotoResult(this.requestCode, this.data);
  }
}
