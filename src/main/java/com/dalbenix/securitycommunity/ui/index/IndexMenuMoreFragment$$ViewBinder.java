/*
 * Attaches the title bar and the menu RecyclerView from the inflated layout to
 * IndexMenuMoreFragment's bound fields, and sets both fields back to null on unbind.
 */
package com.dalbenix.securitycommunity.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class IndexMenuMoreFragment$$ViewBinder<T extends IndexMenuMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the id is missing, the finder reports an error naming the
    // field given in the description string.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rv_index_menu_more, "field 'rvIndexMenuMore'");
    target.rvIndexMenuMore = finder.castView(view, R.id.rv_index_menu_more, "field 'rvIndexMenuMore'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.rvIndexMenuMore = null;
  }
}
