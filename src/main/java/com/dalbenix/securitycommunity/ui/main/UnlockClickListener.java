/*
 * Forwards a view click to MainFragment.onUnlockClick with the clicked view; the fragment is fixed
 * at creation through create, the sole entry point.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
  private final MainFragment fragment;

  private UnlockClickListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onUnlockClick(view);
  }

  public static View.OnClickListener create(MainFragment fragment) {
    return new UnlockClickListener(fragment);
  }
}
