package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SystemNotificationClickListener implements View.OnClickListener {
  private final SystemNotificationFragment fragment;

  private SystemNotificationClickListener(SystemNotificationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SystemNotificationFragment fragment) {
    return new SystemNotificationClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
