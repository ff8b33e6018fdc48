/*
 * Routes a view click to PersonFragment.openSettings, passing the clicked view; create is the only
 * way to build one because the constructor is private.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.view.View;

final class PersonFragmentSettingsClick implements View.OnClickListener {
  private final PersonFragment fragment;

  private PersonFragmentSettingsClick(PersonFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PersonFragment fragment) {
    return new PersonFragmentSettingsClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.openSettings(view);
  }
}
