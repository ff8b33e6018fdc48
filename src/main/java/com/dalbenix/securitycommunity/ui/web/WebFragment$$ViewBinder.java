/*
 * Finds the four views of WebFragment by id in source and assigns them to the target's fields,
 * then clears those fields again in unbind. findRequiredView throws when an id is missing, and the
 * quoted text names the field in that error. Clicks on the loading-failed view are forwarded to
 * target.onClick.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.pb_web, "field 'pbWeb'");
        target.pbWeb = finder.castView(view, R.id.pb_web, "field 'pbWeb'");
        view = finder.findRequiredView(source, R.id.rl_web_view, "field 'rlWebView'");
        target.rlWebView = finder.castView(view, R.id.rl_web_view, "field 'rlWebView'");
        view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed' and method 'onClick'");
        target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
        // Debouncing listener, so rapid repeat taps on the failure layout do not all reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view.
        target.titleBar = null;
        target.pbWeb = null;
        target.rlWebView = null;
        target.llLoadingFailed = null;
    }
}
