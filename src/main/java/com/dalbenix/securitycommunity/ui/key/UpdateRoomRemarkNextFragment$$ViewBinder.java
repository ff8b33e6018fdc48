/*
 * Binds the title bar, remark EditText and submit Button fields of UpdateRoomRemarkNextFragment by
 * id, and wires that same button to the fragment's onClick.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class UpdateRoomRemarkNextFragment$$ViewBinder<T extends UpdateRoomRemarkNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_room_remark, "field 'roomRemark'");
    target.roomRemark = finder.castView(view, R.id.et_room_remark, "field 'roomRemark'");
    // The submit view is looked up once and used both for the btSubmit field and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    // The debouncing listener drops rapid repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the three fields only; the click listener is left on the button.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.roomRemark = null;
    target.btSubmit = null;
  }
}
