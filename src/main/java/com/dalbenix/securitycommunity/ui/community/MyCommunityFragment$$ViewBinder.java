/*
 * Wires MyCommunityFragment's views: bind finds the title bar and the community list in the source
 * and assigns them to the target's package-visible fields, and ButterKnife throws, naming the
 * quoted field, if either id is missing or has the wrong type. unbind nulls both fields.
 */
package com.dalbenix.securitycommunity.ui.community;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class MyCommunityFragment$$ViewBinder<T extends MyCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_my_community, "field 'lvMyCommunity'");
    target.lvMyCommunity = finder.castView(view, R.id.lv_my_community, "field 'lvMyCommunity'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.lvMyCommunity = null;
  }
}
