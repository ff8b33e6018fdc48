/*
 * Binds UserInfoFragment's view fields and click handlers from a layout source through a
 * ButterKnife Finder. bind looks up each view by resource ID and casts it into the matching target
 * field. It then attaches debounced click listeners to nine row views, and each of them calls the
 * single target.onClick. unbind clears only the seven fields and leaves the listeners on the
 * views.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each result is used before the next
    // findRequiredView replaces it.
    View view;
    // The quoted description names the field or method in the error raised when the ID is missing
    // from the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_user_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
    target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
    view = finder.findRequiredView(source, R.id.tv_user_identify, "field 'tvUserIdentify'");
    target.tvUserIdentify = finder.castView(view, R.id.tv_user_identify, "field 'tvUserIdentify'");
    // All nine row clicks go to the same target.onClick, which tells them apart by view ID. The
    // order in which the listeners are set has no effect.
    view = finder.findRequiredView(source, R.id.rl_set_user_phone, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that come within a short window and calls
    // doClick for the accepted ones.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_nickname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_identify, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_gate_remark, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_gate_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_user_room_remark, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method. After that, the fields
   * stay null until the next bind, so code that runs later must not touch them.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.tvUserPhone = null;
    target.tvUserSex = null;
    target.tvUserIdentify = null;
  }
}
