package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
  private final SettingFragment fragment;

  private SettingClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingFragment fragment) {
    return new SettingClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onCloseGesturePwdClick(view);
  }
}
