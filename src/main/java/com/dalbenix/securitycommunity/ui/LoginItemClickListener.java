package com.dalbenix.securitycommunity.ui;

import android.view.View;
import android.widget.AdapterView;

final class LoginItemClickListener implements AdapterView.OnItemClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginItemClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginItemClickListener(activity);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onHistoryItemClick(parent, view, position, id);
  }
}
