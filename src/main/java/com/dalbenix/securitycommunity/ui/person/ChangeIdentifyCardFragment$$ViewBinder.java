/*
 * Connects ChangeIdentifyCardFragment's annotated fields to views in its layout and hooks the
 * submit button to the fragment's onClick, while unbind releases those fields. bind must run
 * before the fields are used, and each required lookup fails with the quoted field name when its
 * id is absent.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ChangeIdentifyCardFragment$$ViewBinder<T extends ChangeIdentifyCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = finder.castView(finder.<View>findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.identifyCard = finder.castView(finder.<View>findRequiredView(source, R.id.cv_edit_input_identify_card, "field 'identifyCard'"), R.id.cv_edit_input_identify_card, "field 'identifyCard'");
    View view;
    // One required lookup serves both the btSubmit field and the click hook, so the id must exist
    // for either to work.
    view = finder.<View>findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled; the click listener set in bind stays on the button.
    target.titleBar = null;
    target.identifyCard = null;
    target.btSubmit = null;
  }
}
