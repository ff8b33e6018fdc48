/*
 * Forwards a view click to SystemNotificationFragment.onBackClick with the clicked view. The
 * private constructor leaves the static create factory as the only way to obtain an instance of
 * this listener.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SystemNotificationBackClickListener implements View.OnClickListener {
  private final SystemNotificationFragment fragment;

  private SystemNotificationBackClickListener(SystemNotificationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SystemNotificationFragment fragment) {
    return new SystemNotificationBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
