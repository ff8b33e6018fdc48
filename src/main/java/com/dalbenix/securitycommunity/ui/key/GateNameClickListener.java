package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateNameClickListener implements View.OnClickListener {
  private final UpdateGateNameFragment fragment;

  private GateNameClickListener(UpdateGateNameFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateNameFragment fragment) {
    return new GateNameClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
