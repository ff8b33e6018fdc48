/*
 * Sends a click on the title bar's left layout to IndexMenuMoreFragment.popBack, which pops the
 * fragment; create is the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.index;

import android.view.View;

final class IndexMenuPopClick implements View.OnClickListener {
  private final IndexMenuMoreFragment fragment;

  private IndexMenuPopClick(IndexMenuMoreFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(IndexMenuMoreFragment fragment) {
    return new IndexMenuPopClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.popBack(view);
  }
}
