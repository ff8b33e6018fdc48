package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class FirstClickForwarder implements View.OnClickListener {
  private final WebFragment$1 owner;

  private FirstClickForwarder(WebFragment$1 owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment$1 owner) {
    return new FirstClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onFirstClick(view);
  }
}
