/*
 * Adapts a WebFragment into a View.OnClickListener, so each click on the attached view reaches the
 * fragment's onActionButtonClick together with that view.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class ActionButtonClickForwarder implements View.OnClickListener {
  private final WebFragment fragment;

  private ActionButtonClickForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WebFragment fragment) {
    return new ActionButtonClickForwarder(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onActionButtonClick(view);
  }
}
