/*
 * Click listener whose only job is to forward each click to the FindPwdFragment's onBackClick. It
 * is built through the static create factory.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class FindPwdClickListener implements View.OnClickListener {
  private final FindPwdFragment fragment;

  private FindPwdClickListener(FindPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(FindPwdFragment fragment) {
    return new FindPwdClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
