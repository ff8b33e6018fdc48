/*
 * Wires SettingFragment's four view fields after inflation and clears them on unbind. Each id is
 * looked up in the source and cast to the field's type. Only the cache row gets a click handler,
 * routed to the target's onClick through a debouncing listener, so quick repeat taps are dropped.
 * The version row and the shake switch are bound here without listeners.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.pref_cache, "field 'prefCache' and method 'onClick'");
    target.prefCache = finder.castView(view, R.id.pref_cache, "field 'prefCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pref_version, "field 'prefVersion'");
    target.prefVersion = finder.castView(view, R.id.pref_version, "field 'prefVersion'");
    view = finder.findRequiredView(source, R.id.sp_shake_open_door, "field 'spShakeOpenDoor'");
    target.spShakeOpenDoor = finder.castView(view, R.id.sp_shake_open_door, "field 'spShakeOpenDoor'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.prefCache = null;
    target.prefVersion = null;
    target.spShakeOpenDoor = null;
  }
}
