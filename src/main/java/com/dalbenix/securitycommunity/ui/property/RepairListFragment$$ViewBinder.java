/*
 * Looks up the four views of RepairListFragment by id in bind and casts them into its fields;
 * findRequiredView fails with the given field description if a view is missing from the layout.
 * unbind nulls the same fields, and the fragment's null checks on flLoadingData and prLayout rely
 * on that to ignore late callbacks.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class RepairListFragment$$ViewBinder<T extends RepairListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.rv_repair_list, "field 'rvRepairList'");
        target.rvRepairList = finder.castView(view, R.id.rv_repair_list, "field 'rvRepairList'");
        view = finder.findRequiredView(source, R.id.pr_layout, "field 'prLayout'");
        target.prLayout = finder.castView(view, R.id.pr_layout, "field 'prLayout'");
        view = finder.findRequiredView(source, R.id.fl_loading_data, "field 'flLoadingData'");
        target.flLoadingData = finder.castView(view, R.id.fl_loading_data, "field 'flLoadingData'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.rvRepairList = null;
        target.prLayout = null;
        target.flLoadingData = null;
    }
}
