/*
 * Turns a click on the attached view into a call to the WebFragment's onCloseClick, passing the
 * clicked view along unchanged.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class CloseClickForwarder implements View.OnClickListener {
  private final WebFragment fragment;

  private CloseClickForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WebFragment fragment) {
    return new CloseClickForwarder(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onCloseClick(view);
  }
}
