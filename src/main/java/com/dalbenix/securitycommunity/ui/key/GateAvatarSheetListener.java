package com.dalbenix.securitycommunity.ui.key;

import com.logex.widget.ActionSheetDialog;

final class GateAvatarSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarSheetListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarSheetListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.pickFromAlbum(which);
  }
}
