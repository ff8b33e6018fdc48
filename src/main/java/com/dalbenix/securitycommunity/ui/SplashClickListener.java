package com.dalbenix.securitycommunity.ui;

import android.view.View;

final class SplashClickListener implements View.OnClickListener {
  private final SplashActivity$1$1 owner;

  private SplashClickListener(SplashActivity$1$1 owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(SplashActivity$1$1 owner) {
    return new SplashClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onClick(view);
  }
}
