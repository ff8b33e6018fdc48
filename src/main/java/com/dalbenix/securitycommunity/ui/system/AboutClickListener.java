package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
  private final AboutFragment fragment;

  private AboutClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new AboutClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
