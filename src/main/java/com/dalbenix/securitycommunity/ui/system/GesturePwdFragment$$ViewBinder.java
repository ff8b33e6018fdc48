/*
 * Wires GesturePwdFragment's view fields once its layout is inflated, and clears them again on
 * unbind. bind looks up each id in the source, casts it to the field's declared type and stores it
 * on the target. The two clickable rows share the target's onClick, which tells them apart by view
 * id. unbind nulls the same five fields, so target code that runs after it must cope with null
 * views.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class GesturePwdFragment$$ViewBinder<T extends GesturePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.switch_gesture_pwd, "field 'switchGesturePwd'");
    target.switchGesturePwd = finder.castView(view, R.id.switch_gesture_pwd, "field 'switchGesturePwd'");
    view = finder.findRequiredView(source, R.id.rl_switch_gesture_pwd, "field 'rlSwitchGesturePwd' and method 'onClick'");
    target.rlSwitchGesturePwd = finder.castView(view, R.id.rl_switch_gesture_pwd, "field 'rlSwitchGesturePwd'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_change_gesture_pwd, "field 'settingChangeGesturePwd' and method 'onClick'");
    target.settingChangeGesturePwd = finder.castView(view, R.id.setting_change_gesture_pwd, "field 'settingChangeGesturePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dl_line, "field 'dlLine'");
    target.dlLine = finder.castView(view, R.id.dl_line, "field 'dlLine'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.switchGesturePwd = null;
    target.rlSwitchGesturePwd = null;
    target.settingChangeGesturePwd = null;
    target.dlLine = null;
  }
}
