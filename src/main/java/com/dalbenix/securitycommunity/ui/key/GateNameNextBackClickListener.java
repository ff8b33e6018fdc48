/*
 * Forwards a click, with its view, to onBackClick of the held UpdateGateNameNextFragment, which
 * pops that screen; instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class GateNameNextBackClickListener implements View.OnClickListener {
  private final UpdateGateNameNextFragment fragment;

  private GateNameNextBackClickListener(UpdateGateNameNextFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateGateNameNextFragment fragment) {
    return new GateNameNextBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
