/*
 * Turns a list-item click into a call to MainFragment.onMenuItemClick, adding the adapter and list
 * captured at creation to the clicked view and position.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import com.dalbenix.securitycommunity.adapter.IndexMenuAdapter;
import com.dalbenix.securitycommunity.base.BaseListAdapter;

import java.util.List;

final class IndexMenuItemClickListener implements BaseListAdapter.OnItemClickListener {
  private final MainFragment fragment;

  private final IndexMenuAdapter item;

  /**
   * Raw list held by reference, so later changes to its contents are seen on the next click, but a
   * different list the fragment swaps in afterwards is not.
   */
  private final List items;

  private IndexMenuItemClickListener(MainFragment fragment, IndexMenuAdapter item, List items) {
    this.fragment = fragment;
    this.item = item;
    this.items = items;
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onMenuItemClick(item, items, view, position);
  }

  public static BaseListAdapter.OnItemClickListener create(MainFragment fragment,
      IndexMenuAdapter item, List items) {
    return new IndexMenuItemClickListener(fragment, item, items);
  }
}
