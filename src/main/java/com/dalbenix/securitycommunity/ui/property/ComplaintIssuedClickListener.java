package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintIssuedClickListener implements View.OnClickListener {
  private final ComplaintIssuedFragment fragment;

  private ComplaintIssuedClickListener(ComplaintIssuedFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ComplaintIssuedFragment fragment) {
    return new ComplaintIssuedClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onBackClicked(view);
  }
}
