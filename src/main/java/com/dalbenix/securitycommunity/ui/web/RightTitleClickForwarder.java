/*
 * Hands each click on the attached view to the WebFragment's onRightTitleClick, passing the
 * clicked view along unchanged.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class RightTitleClickForwarder implements View.OnClickListener {
  private final WebFragment fragment;

  private RightTitleClickForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WebFragment fragment) {
    return new RightTitleClickForwarder(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onRightTitleClick(view);
  }
}
