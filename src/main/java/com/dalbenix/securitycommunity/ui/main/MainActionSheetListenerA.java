package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class MainActionSheetListenerA implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private MainActionSheetListenerA(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.onCameraPermission(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new MainActionSheetListenerA(fragment);
  }
}
