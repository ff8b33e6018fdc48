/*
 * Click listener that forwards each click to ChangeUserNameFragment's onBackClick. It is created
 * only through the static create factory, because the constructor is private.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class UserNameClickListener implements View.OnClickListener {
  private final ChangeUserNameFragment fragment;

  private UserNameClickListener(ChangeUserNameFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeUserNameFragment fragment) {
    return new UserNameClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
