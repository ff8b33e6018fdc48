/*
 * Forwards item clicks from the big repair type list to RepairTypeFragment.onBigTypeClick with
 * view and position; the fragment installs it on its first list's adapter.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import com.dalbenix.securitycommunity.base.BaseListAdapter;

final class RepairTypeBigClickListener implements BaseListAdapter.OnItemClickListener {
  private final RepairTypeFragment fragment;

  private RepairTypeBigClickListener(RepairTypeFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseListAdapter.OnItemClickListener create(RepairTypeFragment fragment) {
    return new RepairTypeBigClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    this.fragment.onBigTypeClick(view, position);
  }
}
