/*
 * Binds the title bar and the name EditText of UpdateGateNameNextFragment from the inflated views
 * by id, and wires the submit button to the fragment's onClick.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class UpdateGateNameNextFragment$$ViewBinder<T extends UpdateGateNameNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_gate_name, "field 'gateMachineName'");
    target.gateMachineName = finder.castView(view, R.id.et_gate_name, "field 'gateMachineName'");
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the two fields; the click listener stays on the submit button.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.gateMachineName = null;
  }
}
