/*
 * Connects ChangeAppIpFragment to its layout by storing the title bar, the input widget, the
 * current address label and the submit button in the fragment's fields. Debounced clicks on the
 * submit button go to the fragment's no-argument onClick. unbind clears all four fields that bind
 * set.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;

public class ChangeAppIpFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.ChangeAppIpFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar,
                "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.cvEditInputWy = finder.castView(finder.findRequiredView(source, R.id.cv_edit_input_wy,
                "field 'cvEditInputWy'"), R.id.cv_edit_input_wy, "field 'cvEditInputWy'");
        target.tvAppIp = finder.castView(finder.findRequiredView(source, R.id.tv_app_ip, "field 'tvAppIp'"),
                R.id.tv_app_ip, "field 'tvAppIp'");
        View view;
        // A single lookup of the submit view serves both the btSubmit field and the click
        // listener, which is why its description mentions both uses.
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The target's onClick takes no view because only this one button is routed to it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.cvEditInputWy = null;
        target.tvAppIp = null;
        target.btSubmit = null;
    }
}
