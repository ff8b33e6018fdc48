/*
 * Looks up the five required views of a GenerateGesturePwdFragment by resource id, casts each to
 * its field's type and stores it on the target. A missing id is reported using the field name
 * passed to findRequiredView. unbind is reached through ButterKnife.unbind in onDestroyView and
 * sets the same five fields back to null.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class GenerateGesturePwdFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.GenerateGesturePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lock_indicator, "field 'mLockIndicator'");
    target.mLockIndicator = finder.castView(view, R.id.lock_indicator, "field 'mLockIndicator'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'mTextTip'");
    target.mTextTip = finder.castView(view, R.id.text_tip, "field 'mTextTip'");
    view = finder.findRequiredView(source, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
    target.gestureTipLayout = finder.castView(view, R.id.gesture_tip_layout, "field 'gestureTipLayout'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'mGestureContainer'");
    // The container bound here is where initView places the GesturePwdView.
    target.mGestureContainer = finder.castView(view, R.id.gesture_container, "field 'mGestureContainer'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mLockIndicator = null;
    target.mTextTip = null;
    target.gestureTipLayout = null;
    target.mGestureContainer = null;
  }
}
