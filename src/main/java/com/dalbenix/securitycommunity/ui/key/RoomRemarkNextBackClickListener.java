/*
 * Forwards a click, with its view, to onBackClick of the held UpdateRoomRemarkNextFragment, which
 * pops that screen; instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class RoomRemarkNextBackClickListener implements View.OnClickListener {
  private final UpdateRoomRemarkNextFragment fragment;

  private RoomRemarkNextBackClickListener(UpdateRoomRemarkNextFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateRoomRemarkNextFragment fragment) {
    return new RoomRemarkNextBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
