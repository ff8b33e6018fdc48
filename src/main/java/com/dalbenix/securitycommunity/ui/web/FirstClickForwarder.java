package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class FirstClickForwarder implements View.OnClickListener {
  private final WebFragment owner;

  private FirstClickForwarder(WebFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment owner) {
    return new FirstClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onFirstClick(view);
  }
}
