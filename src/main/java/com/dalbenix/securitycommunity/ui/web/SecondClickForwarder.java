package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class SecondClickForwarder implements View.OnClickListener {
  private final WebFragment$1 owner;

  private SecondClickForwarder(WebFragment$1 owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment$1 owner) {
    return new SecondClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onSecondClick(view);
  }
}
