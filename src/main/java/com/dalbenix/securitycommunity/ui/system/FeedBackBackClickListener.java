/*
 * Turns a view click into a call to FeedBackFragment.onBackClick with the same view. The static
 * create factory is the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class FeedBackBackClickListener implements View.OnClickListener {
  private final FeedBackFragment fragment;

  private FeedBackBackClickListener(FeedBackFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FeedBackFragment fragment) {
    return new FeedBackBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
