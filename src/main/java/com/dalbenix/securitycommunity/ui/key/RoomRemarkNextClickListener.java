package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class RoomRemarkNextClickListener implements View.OnClickListener {
  private final UpdateRoomRemarkNextFragment fragment;

  private RoomRemarkNextClickListener(UpdateRoomRemarkNextFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(UpdateRoomRemarkNextFragment fragment) {
    return new RoomRemarkNextClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
