package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateNameNextClickListener implements View.OnClickListener {
  private final UpdateGateNameNextFragment fragment;

  private GateNameNextClickListener(UpdateGateNameNextFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateNameNextFragment fragment) {
    return new GateNameNextClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
