/*
 * Turns an action-sheet item click into a call to takePhoto on the held UpdateGateAvatarFragment,
 * passing the clicked index unchanged; the private constructor leaves create as the only way to
 * build one.
 */
package com.dalbenix.securitycommunity.ui.key;

import com.logex.widget.ActionSheetDialog;

final class GateAvatarCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarCameraSheetListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarCameraSheetListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.takePhoto(which);
  }
}
