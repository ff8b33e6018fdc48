/*
 * Routes touch events to ComplaintIssuedFragment.onScrollTouched and returns its result unchanged,
 * so the fragment decides whether the touch is consumed; returning true marks the event as
 * handled.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.MotionEvent;
import android.view.View;

final class ComplaintIssuedTouchListener implements View.OnTouchListener {
  private final ComplaintIssuedFragment fragment;

  private ComplaintIssuedTouchListener(ComplaintIssuedFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(ComplaintIssuedFragment fragment) {
    return new ComplaintIssuedTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return this.fragment.onScrollTouched(view, event);
  }
}
