/*
 * Forwards a click, with its view, to onBackClick of the held KeyManageFragment; the private
 * constructor means instances are made only through create.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

final class KeyManageBackClickListener implements View.OnClickListener {
  private final KeyManageFragment fragment;

  private KeyManageBackClickListener(KeyManageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(KeyManageFragment fragment) {
    return new KeyManageBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
