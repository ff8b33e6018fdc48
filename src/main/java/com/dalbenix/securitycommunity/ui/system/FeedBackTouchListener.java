/*
 * Delegates each touch event to FeedBackFragment.onFeedbackTouch and returns its result. That true
 * or false decides whether the listener counts the event as consumed.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.MotionEvent;
import android.view.View;

final class FeedBackTouchListener implements View.OnTouchListener {
  private final FeedBackFragment fragment;

  private FeedBackTouchListener(FeedBackFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(FeedBackFragment fragment) {
    return new FeedBackTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return fragment.onFeedbackTouch(view, event);
  }
}
