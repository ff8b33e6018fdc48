/*
 * Binds one checkAppUpdate result to a click, so tapping the view calls PersonFragment.downloadApp
 * with that update and the clicked view. The update is fixed at creation, so a newer result needs
 * a new listener.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.view.View;

import com.dalbenix.securitycommunity.bean.checkAppUpdate;

final class PersonFragmentUpdateClick implements View.OnClickListener {
  private final PersonFragment fragment;

  private final checkAppUpdate update;

  private PersonFragmentUpdateClick(PersonFragment fragment, checkAppUpdate update) {
    this.fragment = fragment;
    this.update = update;
  }

  public static View.OnClickListener create(PersonFragment fragment, checkAppUpdate update) {
    return new PersonFragmentUpdateClick(fragment, update);
  }

  @Override
  public void onClick(View view) {
    fragment.downloadApp(update,view);
  }
}
