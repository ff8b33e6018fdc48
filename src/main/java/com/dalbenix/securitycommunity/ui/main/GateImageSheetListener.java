/*
 * Passes the chosen action sheet row position straight to MainFragment.showGateImageSheet; the
 * private constructor means callers get instances through create and see only the listener
 * interface.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class GateImageSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private GateImageSheetListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.showGateImageSheet(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new GateImageSheetListener(fragment);
  }
}
