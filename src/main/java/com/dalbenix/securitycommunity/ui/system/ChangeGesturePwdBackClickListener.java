/*
 * Forwards a view click to ChangeGesturePwdFragment.onBackClick with the clicked view. Instances
 * come only from create, which returns them typed as a plain View.OnClickListener.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeGesturePwdBackClickListener implements View.OnClickListener {
  private final ChangeGesturePwdFragment fragment;

  private ChangeGesturePwdBackClickListener(ChangeGesturePwdFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeGesturePwdFragment fragment) {
    return new ChangeGesturePwdBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
