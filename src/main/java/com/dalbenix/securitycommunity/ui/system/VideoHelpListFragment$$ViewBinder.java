/*
 * Looks up the title bar and the help-video ListView as required views in source and stores them
 * in the fragment's fields. unbind nulls both; no click listeners are bound here.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class VideoHelpListFragment$$ViewBinder<T extends VideoHelpListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_help_video, "field 'lvHelpVideo'");
    target.lvHelpVideo = finder.castView(view, R.id.lv_help_video, "field 'lvHelpVideo'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.lvHelpVideo = null;
  }
}
