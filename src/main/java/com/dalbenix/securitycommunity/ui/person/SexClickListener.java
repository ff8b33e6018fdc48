/*
 * Click listener that forwards each click to ChangeSexFragment's onBackClick. Instances are built
 * only through the static create method.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class SexClickListener implements View.OnClickListener {
  private final ChangeSexFragment fragment;

  private SexClickListener(ChangeSexFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeSexFragment fragment) {
    return new SexClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
