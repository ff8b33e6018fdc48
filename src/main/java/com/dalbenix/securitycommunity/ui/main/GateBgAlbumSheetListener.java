/*
 * Forwards the tapped row of an action sheet to MainFragment.pickGateBgPhoto, passing the row
 * position unchanged; create is the only way in, since the constructor is private.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class GateBgAlbumSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private GateBgAlbumSheetListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.pickGateBgPhoto(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new GateBgAlbumSheetListener(fragment);
  }
}
