/*
 * Forwards a click, with its view, to onBackClick of the held UpdateGateAvatarFragment; the
 * private constructor means instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateAvatarBackClickListener implements View.OnClickListener {
  private final UpdateGateAvatarFragment fragment;

  private GateAvatarBackClickListener(UpdateGateAvatarFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateAvatarFragment fragment) {
    return new GateAvatarBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
