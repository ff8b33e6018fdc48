/*
 * Wraps a PersonFragment so a view click calls its goBack with the clicked view; because the
 * constructor is private, instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.view.View;

final class PersonFragmentBackClick implements View.OnClickListener {
  private final PersonFragment fragment;

  private PersonFragmentBackClick(PersonFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PersonFragment fragment) {
    return new PersonFragmentBackClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.goBack(view);
  }
}
