/*
 * List item click handler that passes all four onItemClick arguments (the adapter view, the
 * clicked row view, its position and its row id) unchanged to LoginActivity.onHistoryItemClick, so
 * the item selection logic stays in the activity.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;
import android.widget.AdapterView;

final class LoginHistoryItemClickListener implements AdapterView.OnItemClickListener {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginHistoryItemClickListener(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginHistoryItemClickListener(activity);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onHistoryItemClick(parent, view, position, id);
  }
}
