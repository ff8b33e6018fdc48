package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class CreateGesturePwdClickListener implements View.OnClickListener {
  private final CreateGesturePwdFragment fragment;

  private CreateGesturePwdClickListener(CreateGesturePwdFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateGesturePwdFragment fragment) {
    return new CreateGesturePwdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
