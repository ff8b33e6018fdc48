/*
 * Click listener that passes each click on to ChangeMobileNumFragment's onBackClick. The private
 * constructor makes the static create method the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class MobileNumClickListener implements View.OnClickListener {
  private final ChangeMobileNumFragment fragment;

  private MobileNumClickListener(ChangeMobileNumFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeMobileNumFragment fragment) {
    return new MobileNumClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
