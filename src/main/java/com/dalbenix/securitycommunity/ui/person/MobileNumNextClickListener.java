/*
 * Forwards each click to ChangeMobileNumNextFragment's onBackClick. The fragment is kept in a
 * final field, and new instances come only from the static create factory.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class MobileNumNextClickListener implements View.OnClickListener {
  private final ChangeMobileNumNextFragment fragment;

  private MobileNumNextClickListener(ChangeMobileNumNextFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeMobileNumNextFragment fragment) {
    return new MobileNumNextClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
