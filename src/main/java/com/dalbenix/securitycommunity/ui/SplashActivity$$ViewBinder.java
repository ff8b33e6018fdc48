/*
 * Wires SplashActivity's annotated views. bind finds each required view by id in the source, casts
 * it and stores it in the target field; unbind sets the four fields back to null. The string
 * passed with each lookup names the field or method for the error raised when that view is absent
 * from the layout.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = finder.<ImageView>castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.iv_advertise_img, "field 'ivAdvertiseImg'");
    target.ivAdvertiseImg = finder.<ImageView>castView(view, R.id.iv_advertise_img, "field 'ivAdvertiseImg'");
    view = finder.findRequiredView(source, R.id.iv_advertise_time, "field 'ivAdvertiseTime'");
    target.ivAdvertiseTime = finder.<ImageView>castView(view, R.id.iv_advertise_time, "field 'ivAdvertiseTime'");
    view = finder.findRequiredView(source, R.id.ll_advertise_root, "field 'llAdvertiseRoot'");
    target.llAdvertiseRoot = finder.<LinearLayout>castView(view, R.id.ll_advertise_root, "field 'llAdvertiseRoot'");
    // The skip view is not kept in a field; it only gets a DebouncingOnClickListener, which passes
    // clicks to target.onClick while dropping rapid repeats.
    view = finder.findRequiredView(source, R.id.ll_advertise_skip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivSplash = null;
    target.ivAdvertiseImg = null;
    target.ivAdvertiseTime = null;
    target.llAdvertiseRoot = null;
  }
}
