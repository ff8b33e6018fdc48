/*
 * Forwards each click to ChangeIdentifyCardFragment's onBackClick. The fragment is held in a final
 * field, set once by the private constructor that create calls.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class IdentifyCardClickListener implements View.OnClickListener {
  private final ChangeIdentifyCardFragment fragment;

  private IdentifyCardClickListener(ChangeIdentifyCardFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangeIdentifyCardFragment fragment) {
    return new IdentifyCardClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
