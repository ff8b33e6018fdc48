/*
 * Connects ChangeGesturePwdFragment to its layout by looking up the title bar, the lock indicator,
 * the tip text, the tip layout, the gesture container and the forget link by id and storing each
 * in the fragment. The forget link also gets a debouncing listener that calls the fragment's
 * no-argument onClick. unbind clears all six fields, so none of them refers to a view after the
 * view is destroyed.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.LockIndicator;

public class ChangeGesturePwdFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.ChangeGesturePwdFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar,
                "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.mLockIndicator = finder.castView(finder.findRequiredView(source, R.id.lock_indicator,
                "field 'mLockIndicator'"), R.id.lock_indicator, "field 'mLockIndicator'");
        target.mTextTip = finder.castView(finder.findRequiredView(source, R.id.text_tip,
                "field 'mTextTip'"), R.id.text_tip, "field 'mTextTip'");
        target.gestureTipLayout = finder.castView(finder.findRequiredView(source, R.id.gesture_tip_layout,
                "field 'gestureTipLayout'"), R.id.gesture_tip_layout, "field 'gestureTipLayout'");
        target.mGestureContainer = finder.castView(finder.findRequiredView(source, R.id.gesture_container,
                "field 'mGestureContainer'"), R.id.gesture_container, "field 'mGestureContainer'");
        View view;
        // The description is split across two string pieces only for length; it names both the
        // field and the click method served by this one lookup.
        view = finder.findRequiredView(source, R.id.tv_gesture_pwd_forget, "field 'tvGesturePwdForget' " +
                "and method 'onClick'");
        // The same view found above is cast and stored, so the field and the listener share one
        // lookup.
        target.tvGesturePwdForget = finder.castView(view, R.id.tv_gesture_pwd_forget, "field 'tvGesturePwdForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onClick takes no view because only the forget link is routed to it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // mGestureContainer is cleared here too, though the GestureView the fragment attached to
        // it is kept in its own field.
        target.titleBar = null;
        target.mLockIndicator = null;
        target.mTextTip = null;
        target.gestureTipLayout = null;
        target.mGestureContainer = null;
        target.tvGesturePwdForget = null;
    }
}
