/*
 * Sends the tapped action sheet position to MainFragment.showUpdateGateName; the listener holds
 * only the fragment, so handling of the position rests entirely with the fragment.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.logex.widget.ActionSheetDialog;

final class UpdateGateNameSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
  private final MainFragment fragment;

  private UpdateGateNameSheetListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(int position) {
    fragment.showUpdateGateName(position);
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(MainFragment fragment) {
    return new UpdateGateNameSheetListener(fragment);
  }
}
