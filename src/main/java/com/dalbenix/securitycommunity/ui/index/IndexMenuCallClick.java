/*
 * Turns a click, here the call button of IndexMenuMoreFragment's confirmation dialog, into a call
 * to that fragment's callPhone with the clicked view.
 */
package com.dalbenix.securitycommunity.ui.index;

import android.view.View;

final class IndexMenuCallClick implements View.OnClickListener {
  private final IndexMenuMoreFragment fragment;

  private IndexMenuCallClick(IndexMenuMoreFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(IndexMenuMoreFragment fragment) {
    return new IndexMenuCallClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.callPhone(view);
  }
}
