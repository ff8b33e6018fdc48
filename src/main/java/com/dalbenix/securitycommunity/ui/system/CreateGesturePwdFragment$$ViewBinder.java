/*
 * Binds CreateGesturePwdFragment's title bar into its field and attaches a debouncing listener to
 * the create button that calls the fragment's no-argument onClick. unbind clears only titleBar,
 * because the button is not kept in a field.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class CreateGesturePwdFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.CreateGesturePwdFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar,
                "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        View view;
        // The create button is only looked up to attach a listener, so no field holds it.
        view = finder.findRequiredView(source, R.id.bt_create_gesture_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwarding goes to the fragment's onClick, which starts the next screen.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
    }
}
