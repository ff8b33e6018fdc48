package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeGesturePwdInnerBackListener implements View.OnClickListener {
  private final ChangeGesturePwdInnerListener host;

  private ChangeGesturePwdInnerBackListener(ChangeGesturePwdInnerListener host) {
    this.host = host;
  }

  public static View.OnClickListener create(ChangeGesturePwdInnerListener host) {
    return new ChangeGesturePwdInnerBackListener(host);
  }

  @Override
  public void onClick(View view) {
    host.onBackClick(view);
  }
}
