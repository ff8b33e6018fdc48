/*
 * Binds NoticeListFragment's title bar, list, loading view and pull-refresh layout to their layout
 * ids through ButterKnife, and clears those fields again on unbind.
 */
package com.dalbenix.securitycommunity.ui.life;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class NoticeListFragment$$ViewBinder<T extends NoticeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_notice_list, "field 'lvNoticeList'");
    target.lvNoticeList = finder.castView(view, R.id.lv_notice_list, "field 'lvNoticeList'");
    view = finder.findRequiredView(source, R.id.fl_loading_data, "field 'flLoadingData'");
    target.flLoadingData = finder.castView(view, R.id.fl_loading_data, "field 'flLoadingData'");
    view = finder.findRequiredView(source, R.id.pr_layout, "field 'prLayout'");
    target.prLayout = finder.castView(view, R.id.pr_layout, "field 'prLayout'");
  }

  @Override
  public void unbind(T target) {
    // NoticeListFragment's null checks on flLoadingData rely on these fields being nulled, so that
    // results arriving after the view is gone are ignored.
    target.titleBar = null;
    target.lvNoticeList = null;
    target.flLoadingData = null;
    target.prLayout = null;
  }
}
