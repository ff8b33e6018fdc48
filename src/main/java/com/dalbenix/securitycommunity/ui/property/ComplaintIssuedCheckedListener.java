/*
 * Forwards RadioGroup checked-change events to ComplaintIssuedFragment.onComplaintTypeChanged with
 * the group and the newly checked id; instances come only from create and keep a fixed reference
 * to the fragment.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.widget.RadioGroup;

final class ComplaintIssuedCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final ComplaintIssuedFragment fragment;

  private ComplaintIssuedCheckedListener(ComplaintIssuedFragment fragment) {
    this.fragment = fragment;
  }

  public static RadioGroup.OnCheckedChangeListener create(ComplaintIssuedFragment fragment) {
    return new ComplaintIssuedCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    this.fragment.onComplaintTypeChanged(group, checkedId);
  }
}
