package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeGesturePwdInnerBackListener implements View.OnClickListener {
  private final ChangeGesturePwdFragment host;

  private ChangeGesturePwdInnerBackListener(ChangeGesturePwdFragment host) {
    this.host = host;
  }

  public static View.OnClickListener create(ChangeGesturePwdFragment host) {
    return new ChangeGesturePwdInnerBackListener(host);
  }

  @Override
  public void onClick(View view) {
    host.onBackClick(view);
  }
}
