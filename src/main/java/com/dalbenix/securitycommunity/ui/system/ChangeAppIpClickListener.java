package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeAppIpClickListener implements View.OnClickListener {
  private final ChangeAppIpFragment fragment;

  private ChangeAppIpClickListener(ChangeAppIpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeAppIpFragment fragment) {
    return new ChangeAppIpClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
