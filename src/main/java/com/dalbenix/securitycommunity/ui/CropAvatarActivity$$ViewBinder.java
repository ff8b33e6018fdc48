/*
 * Binds the crop screen's views and click handlers for a CropAvatarActivity. bind looks up each
 * view by ID, casts and stores the two fields, and routes both buttons to the target's onClick.
 * unbind clears only those fields.
 */
package com.dalbenix.securitycommunity.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kevin.crop.view.UCropView;
import com.dalbenix.securitycommunity.R;

public class CropAvatarActivity$$ViewBinder<T extends CropAvatarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this ID, so a renamed
    // view shows up when the screen is bound.
    view = finder.findRequiredView(source, R.id.uv_user_avatar, "field 'mUCropView'");
    target.mUCropView = finder.<UCropView>castView(view, R.id.uv_user_avatar, "field 'mUCropView'");
    view = finder.findRequiredView(source, R.id.fl_crop_frame, "field 'flCropFrame'");
    target.flCropFrame = finder.<FrameLayout>castView(view, R.id.fl_crop_frame, "field 'flCropFrame'");
    view = finder.findRequiredView(source, R.id.tv_crop_cancel, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on a button runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_crop_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mUCropView = null;
    target.flCropFrame = null;
  }
}
