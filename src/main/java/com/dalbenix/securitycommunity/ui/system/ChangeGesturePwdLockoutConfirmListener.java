/*
 * Forwards a view click to ChangeGesturePwdFragment.onLockoutConfirmClick with the clicked view.
 * Instances come only from create, which hides the concrete type behind View.OnClickListener.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeGesturePwdLockoutConfirmListener implements View.OnClickListener {
  private final ChangeGesturePwdFragment fragment;

  private ChangeGesturePwdLockoutConfirmListener(ChangeGesturePwdFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeGesturePwdFragment fragment) {
    return new ChangeGesturePwdLockoutConfirmListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onLockoutConfirmClick(view);
  }
}
