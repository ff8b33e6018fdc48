/*
 * Relays an ActionSheetDialog item tap to the WebFragment's openCamera, handing over the tapped
 * position unchanged; the private constructor leaves create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.web;

import com.logex.widget.ActionSheetDialog;

final class CameraChoiceForwarder implements ActionSheetDialog.OnSheetItemClickListener {
  private final WebFragment fragment;

  private CameraChoiceForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(WebFragment fragment) {
    return new CameraChoiceForwarder(fragment);
  }

  @Override
  public void onClick(int position) {
    fragment.openCamera(position);
  }
}
