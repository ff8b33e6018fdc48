/*
 * Relays a row tap from an action sheet to MainFragment.takeGateBgPhoto with the same position;
 * instances come only from create, which returns the listener through its interface type.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class GateBgCameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private GateBgCameraSheetListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.takeGateBgPhoto(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new GateBgCameraSheetListener(fragment);
  }
}
