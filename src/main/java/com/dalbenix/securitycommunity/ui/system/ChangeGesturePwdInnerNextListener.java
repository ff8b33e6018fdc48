package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeGesturePwdInnerNextListener implements View.OnClickListener {
  private final ChangeGesturePwdInnerListener host;

  private ChangeGesturePwdInnerNextListener(ChangeGesturePwdInnerListener host) {
    this.host = host;
  }

  public static View.OnClickListener create(ChangeGesturePwdInnerListener host) {
    return new ChangeGesturePwdInnerNextListener(host);
  }

  @Override
  public void onClick(View view) {
    host.onNextClick(view);
  }
}
