package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class RoomRemarkClickListener implements View.OnClickListener {
  private final UpdateRoomRemarkFragment fragment;

  private RoomRemarkClickListener(UpdateRoomRemarkFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateRoomRemarkFragment fragment) {
    return new RoomRemarkClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
