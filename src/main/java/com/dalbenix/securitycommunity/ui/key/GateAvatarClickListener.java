package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateAvatarClickListener implements View.OnClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarClickListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
