package com.dalbenix.securitycommunity.ui.system;

import com.logex.widget.ActionSheetDialog;

final class FeedBackActionSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final FeedBackFragment fragment;

  private FeedBackActionSheetListener(FeedBackFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(FeedBackFragment fragment) {
    return new FeedBackActionSheetListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.openCamera(which);
  }
}
