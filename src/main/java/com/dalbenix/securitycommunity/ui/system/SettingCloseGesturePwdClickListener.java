/*
 * Forwards a view click to SettingFragment.onCloseGesturePwdClick with the clicked view. The
 * private constructor leaves the static create factory as the only way to obtain an instance.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingCloseGesturePwdClickListener implements View.OnClickListener {
  private final SettingFragment fragment;

  private SettingCloseGesturePwdClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingFragment fragment) {
    return new SettingCloseGesturePwdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onCloseGesturePwdClick(view);
  }
}
