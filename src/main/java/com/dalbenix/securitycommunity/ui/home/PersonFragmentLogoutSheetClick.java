/*
 * Adapts an action-sheet item click to PersonFragment.onLogoutConfirmed, forwarding the selected
 * item index unchanged; the private constructor leaves create as the only way to get one.
 */
package com.dalbenix.securitycommunity.ui.home;

import com.logex.widget.ActionSheetDialog;

final class PersonFragmentLogoutSheetClick implements ActionSheetDialog.OnSheetItemClickListener {
  private final PersonFragment fragment;

  private PersonFragmentLogoutSheetClick(PersonFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(PersonFragment fragment) {
    return new PersonFragmentLogoutSheetClick(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.onLogoutConfirmed(which);
  }
}
