package com.dalbenix.securitycommunity.ui.key;

import com.logex.widget.ActionSheetDialog;

final class GateAvatarOptionListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarOptionListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarOptionListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.takePhoto(which);
  }
}
