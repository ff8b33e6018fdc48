package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class MainActionSheetListenerB implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private MainActionSheetListenerB(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.onAlbumPermission(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new MainActionSheetListenerB(fragment);
  }
}
