package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
  private final FeedBackFragment fragment;

  private FeedBackClickListener(FeedBackFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FeedBackFragment fragment) {
    return new FeedBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
