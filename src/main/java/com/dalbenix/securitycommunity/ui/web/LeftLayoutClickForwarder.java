/*
 * Hands each click on the attached view to the WebFragment's onLeftLayoutClick, passing the
 * clicked view along unchanged.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class LeftLayoutClickForwarder implements View.OnClickListener {
  private final WebFragment fragment;

  private LeftLayoutClickForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WebFragment fragment) {
    return new LeftLayoutClickForwarder(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onLeftLayoutClick(view);
  }
}
