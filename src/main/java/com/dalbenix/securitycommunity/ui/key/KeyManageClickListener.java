package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class KeyManageClickListener implements View.OnClickListener {
  private final KeyManageFragment fragment;

  private KeyManageClickListener(KeyManageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(KeyManageFragment fragment) {
    return new KeyManageClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
