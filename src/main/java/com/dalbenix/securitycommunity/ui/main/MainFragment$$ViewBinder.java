/*
 * Binds MainFragment's views to their layout ids through ButterKnife, attaches click handling, and
 * releases the fields on unbind. Ten views go into fields. Five views, two of them without a
 * field, send clicks to the single target.onClick, which receives the clicked view and so can tell
 * them apart.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This description names both the field and the method, and it is what the error reports when
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onClick'");
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    // DebouncingOnClickListener ignores further clicks, on this view or any other debounced one,
    // until a re-enable step it posts to the main thread has run. A quick double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pr_layout, "field 'prLayout'");
    target.prLayout = finder.castView(view, R.id.pr_layout, "field 'prLayout'");
    view = finder.findRequiredView(source, R.id.iv_gate_content_bg, "field 'ivGateContentBg'");
    target.ivGateContentBg = finder.castView(view, R.id.iv_gate_content_bg, "field 'ivGateContentBg'");
    view = finder.findRequiredView(source, R.id.vp_my_key, "field 'vpMyKey'");
    target.vpMyKey = finder.castView(view, R.id.vp_my_key, "field 'vpMyKey'");
    view = finder.findRequiredView(source, R.id.tv_gate_name, "field 'tvGateName'");
    target.tvGateName = finder.castView(view, R.id.tv_gate_name, "field 'tvGateName'");
    view = finder.findRequiredView(source, R.id.iv_shake_open_door, "field 'ivShakeOpenDoor' and method 'onClick'");
    target.ivShakeOpenDoor = finder.castView(view, R.id.iv_shake_open_door, "field 'ivShakeOpenDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_key_none_tip, "field 'tvKeyNoneTip'");
    target.tvKeyNoneTip = finder.castView(view, R.id.tv_key_none_tip, "field 'tvKeyNoneTip'");
    view = finder.findRequiredView(source, R.id.rv_index_menu, "field 'rvIndexMenu'");
    target.rvIndexMenu = finder.castView(view, R.id.rv_index_menu, "field 'rvIndexMenu'");
    view = finder.findRequiredView(source, R.id.rv_index_notice, "field 'rvIndexNotice'");
    target.rvIndexNotice = finder.castView(view, R.id.rv_index_notice, "field 'rvIndexNotice'");
    // This is a click-only binding: no field is set, so the fragment reaches this view only
    // through the view passed to onClick.
    view = finder.findRequiredView(source, R.id.tv_notice_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_update_gate_bg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.ivUserAvatar = null;
    target.tvTitle = null;
    target.prLayout = null;
    target.ivGateContentBg = null;
    target.vpMyKey = null;
    target.tvGateName = null;
    target.ivShakeOpenDoor = null;
    target.tvKeyNoneTip = null;
    target.rvIndexMenu = null;
    target.rvIndexNotice = null;
  }
}
