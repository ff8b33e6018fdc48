/*
 * Forwards a view click to ChangeAppIpFragment.onBackClick with the clicked view. The private
 * constructor leaves the static create factory as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class ChangeAppIpBackClickListener implements View.OnClickListener {
  private final ChangeAppIpFragment fragment;

  private ChangeAppIpBackClickListener(ChangeAppIpFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeAppIpFragment fragment) {
    return new ChangeAppIpBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
