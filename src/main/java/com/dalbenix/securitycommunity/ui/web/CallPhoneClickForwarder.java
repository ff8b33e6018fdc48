/*
 * Forwards each view click, with its view, to the WebFragment's onCallPhoneClick; the private
 * constructor leaves create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class CallPhoneClickForwarder implements View.OnClickListener {
  private final WebFragment owner;

  private CallPhoneClickForwarder(WebFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment owner) {
    return new CallPhoneClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onCallPhoneClick(view);
  }
}
