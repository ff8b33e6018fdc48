/*
 * Forwards an action-sheet item click to PersonFragment.callCustomerService with the selected
 * index; the listener holds a strong reference to the fragment for as long as it is registered.
 */
package com.dalbenix.securitycommunity.ui.home;

import com.logex.widget.ActionSheetDialog;

final class PersonFragmentServiceSheetClick implements ActionSheetDialog.OnSheetItemClickListener {
  private final PersonFragment fragment;

  private PersonFragmentServiceSheetClick(PersonFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(PersonFragment fragment) {
    return new PersonFragmentServiceSheetClick(fragment);
  }

  @Override
  public void onClick(int which) {
    fragment.callCustomerService(which);
  }
}
