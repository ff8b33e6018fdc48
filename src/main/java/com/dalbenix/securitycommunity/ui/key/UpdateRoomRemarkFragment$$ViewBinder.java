/*
 * Binds the title bar and room ListView fields of UpdateRoomRemarkFragment by id, and clears both
 * on unbind; no click handler is wired here, because the fragment sets the list's item listener
 * itself.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class UpdateRoomRemarkFragment$$ViewBinder<T extends UpdateRoomRemarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_room, "field 'lvRoom'");
    target.lvRoom = finder.castView(view, R.id.lv_room, "field 'lvRoom'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.lvRoom = null;
  }
}
