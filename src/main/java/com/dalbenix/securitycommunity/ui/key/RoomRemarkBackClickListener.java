/*
 * Forwards a click, with its view, to onBackClick of the held UpdateRoomRemarkFragment, which pops
 * that screen; instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class RoomRemarkBackClickListener implements View.OnClickListener {
  private final UpdateRoomRemarkFragment fragment;

  private RoomRemarkBackClickListener(UpdateRoomRemarkFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateRoomRemarkFragment fragment) {
    return new RoomRemarkBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
