/*
 * Finds the required title_bar and rv_key views in the source and assigns them to the fragment's
 * titleBar and rvKey fields, failing through findRequiredView if either is missing; unbind sets
 * both back to null.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class KeyManageFragment$$ViewBinder<T extends KeyManageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.rv_key, "field 'rvKey'");
        target.rvKey = finder.castView(view, R.id.rv_key, "field 'rvKey'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.rvKey = null;
    }
}
