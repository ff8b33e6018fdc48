/*
 * Forwards item clicks on the small repair type list to RepairTypeFragment.onSmallTypeClick, which
 * records the picked type, posts it on EventBus and closes the picker.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import com.dalbenix.securitycommunity.base.BaseListAdapter;

final class RepairTypeSmallClickListener implements BaseListAdapter.OnItemClickListener {
  private final RepairTypeFragment fragment;

  private RepairTypeSmallClickListener(RepairTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseListAdapter.OnItemClickListener create(RepairTypeFragment fragment) {
    return new RepairTypeSmallClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    this.fragment.onSmallTypeClick(view, position);
  }
}
