/*
 * Forwards a click, with its view, to onBackClick of the held UpdateGateNameFragment; the private
 * constructor means instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateNameBackClickListener implements View.OnClickListener {
  private final UpdateGateNameFragment fragment;

  private GateNameBackClickListener(UpdateGateNameFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateNameFragment fragment) {
    return new GateNameBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
