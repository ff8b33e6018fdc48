/*
 * Forwards each view click, with its view, to the WebFragment's onSendSmsClick; the private
 * constructor leaves create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;

final class SendSmsClickForwarder implements View.OnClickListener {
  private final WebFragment owner;

  private SendSmsClickForwarder(WebFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(WebFragment owner) {
    return new SendSmsClickForwarder(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onSendSmsClick(view);
  }
}
