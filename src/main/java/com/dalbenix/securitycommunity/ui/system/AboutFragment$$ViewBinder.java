/*
 * Connects AboutFragment to its inflated layout. bind looks up the title bar and the version text
 * by resource id and stores them in the fragment's fields. It then attaches a debouncing click
 * listener to each of four views, and every listener forwards to the same target.onClick(View),
 * which tells them apart by id. unbind clears only the two view fields; the click listeners stay
 * on the views.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class AboutFragment$$ViewBinder<T extends com.dalbenix.securitycommunity.ui.system.AboutFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks the found view against the field's type, and the quoted text names the
        // field in the error ButterKnife raises when the lookup or cast fails.
        target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar,
                "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.tvAboutVersion = finder.castView(finder.findRequiredView(source, R.id.tv_about_version,
                "field 'tvAboutVersion'"), R.id.tv_about_version, "field 'tvAboutVersion'");
        // One local variable is reused for each clickable view because these views are not kept in
        // fields, only given listeners.
        View view;
        view = finder.findRequiredView(source, R.id.rl_about_grade, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passing the clicked view lets AboutFragment.onClick switch on its id.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about_system_notification, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about_complain, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_app_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared, so the fragment holds no views after its view
        // is destroyed.
        target.titleBar = null;
        target.tvAboutVersion = null;
    }
}
