/*
 * Looks up each required view of a FeedBackFragment by resource id, casts it to the field's type
 * and stores it on the target, then sends submit-button clicks to the fragment's onClick. A
 * missing id is reported using the field or method description passed to findRequiredView. unbind
 * clears the same four fields, so the fragment keeps no views after onDestroyView.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class FeedBackFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.FeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.rv_select_photo, "field 'rvSelectPhoto'");
    target.rvSelectPhoto = finder.castView(view, R.id.rv_select_photo, "field 'rvSelectPhoto'");
    view = finder.findRequiredView(source, R.id.sv_feedback, "field 'svFeedback'");
    target.svFeedback = finder.castView(view, R.id.sv_feedback, "field 'svFeedback'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener only reaches doClick for the first of several rapid taps, so
    // repeated taps don't each submit.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etComment = null;
    target.rvSelectPhoto = null;
    target.svFeedback = null;
  }
}
