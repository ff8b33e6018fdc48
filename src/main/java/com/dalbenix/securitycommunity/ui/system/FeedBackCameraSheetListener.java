/*
 * Connects an ActionSheetDialog item click to FeedBackFragment.openCamera. It hands over the item
 * index exactly as the dialog delivers it, with no check or mapping.
 */
package com.dalbenix.securitycommunity.ui.system;

import com.logex.widget.ActionSheetDialog;

final class FeedBackCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final FeedBackFragment fragment;

  private FeedBackCameraSheetListener(FeedBackFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(FeedBackFragment fragment) {
    return new FeedBackCameraSheetListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.openCamera(which);
  }
}
