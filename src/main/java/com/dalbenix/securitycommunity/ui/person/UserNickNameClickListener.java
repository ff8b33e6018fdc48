/*
 * Forwards each click to ChangeUserNickNameFragment's onBackClick. The fragment is kept in a final
 * field, and instances come only from the static create method.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class UserNickNameClickListener implements View.OnClickListener {
  private final ChangeUserNickNameFragment fragment;

  private UserNickNameClickListener(ChangeUserNickNameFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeUserNickNameFragment fragment) {
    return new UserNickNameClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
