/*
 * Turns an action-sheet item click into a call to pickFromAlbum on the held
 * UpdateGateAvatarFragment, passing the clicked index unchanged; the private constructor leaves
 * create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.key;

import com.logex.widget.ActionSheetDialog;

final class GateAvatarAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarAlbumSheetListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarAlbumSheetListener(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.pickFromAlbum(which);
  }
}
