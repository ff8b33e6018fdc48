/*
 * Forwards the Date chosen in a TimePickerView to the WebFragment's onTimePicked, so the fragment
 * receives the selection without implementing the picker listener.
 */
package com.dalbenix.securitycommunity.ui.web;

import com.logex.pickerview.TimePickerView;

import java.util.Date;

final class WebTimePickForwarder implements TimePickerView.OnTimeSelectListener {
  private final WebFragment owner;

  private WebTimePickForwarder(WebFragment owner) {
    this.owner = owner;
  }

  public static TimePickerView.OnTimeSelectListener create(WebFragment owner) {
    return new WebTimePickForwarder(owner);
  }

  @Override
  public void onTimeSelect(Date date) {
    owner.onTimePicked(date);
  }
}
