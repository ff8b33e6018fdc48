package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class SecondClickForwarder implements View.OnClickListener {
  private final WebFragment owner;

  private SecondClickForwarder(WebFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment owner) {
    return new SecondClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onSecondClick(view);
  }
}
