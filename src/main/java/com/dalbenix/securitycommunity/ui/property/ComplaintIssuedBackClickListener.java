/*
 * Adapts a View click to ComplaintIssuedFragment.onBackClicked, passing the clicked view along;
 * the private constructor means instances come only from create, which keeps the fragment.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

final class ComplaintIssuedBackClickListener implements View.OnClickListener {
  private final ComplaintIssuedFragment fragment;

  private ComplaintIssuedBackClickListener(ComplaintIssuedFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ComplaintIssuedFragment fragment) {
    return new ComplaintIssuedBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onBackClicked(view);
  }
}
