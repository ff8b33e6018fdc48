/*
 * Routes a view click to MainFragment.dismissGuidePopup, handing over the clicked view; create
 * wraps the fragment reference and exposes only View.OnClickListener.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class GuideCloseClickListener implements View.OnClickListener {
  private final MainFragment fragment;

  private GuideCloseClickListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.dismissGuidePopup(view);
  }

  public static View.OnClickListener create(MainFragment fragment) {
    return new GuideCloseClickListener(fragment);
  }
}
