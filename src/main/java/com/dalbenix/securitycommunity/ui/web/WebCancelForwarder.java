/*
 * Reports a cancelled ActionSheetDialog to the WebFragment as onNoFileSelected, so dismissing the
 * sheet is handled the same as choosing no file.
 */
package com.dalbenix.securitycommunity.ui.web;

import com.logex.widget.ActionSheetDialog;

final class WebCancelForwarder implements ActionSheetDialog.OnSheetCancelListener {
  private final WebFragment fragment;

  private WebCancelForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetCancelListener create(WebFragment fragment) {
    return new WebCancelForwarder(fragment);
  }

  @Override
  public void onCancel() {
    fragment.onNoFileSelected();
  }
}
