/*
 * Looks up RepairTypeFragment's title bar and both type lists by id in bind and casts them into
 * its fields; findRequiredView fails with the given field description if a view is missing. unbind
 * nulls the same three fields.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class RepairTypeFragment$$ViewBinder<T extends RepairTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.rv_repair_type_first, "field 'rvRepairTypeFirst'");
        target.rvRepairTypeFirst = finder.castView(view, R.id.rv_repair_type_first, "field 'rvRepairTypeFirst'");
        view = finder.findRequiredView(source, R.id.rv_repair_type_second, "field 'rvRepairTypeSecond'");
        target.rvRepairTypeSecond = finder.castView(view, R.id.rv_repair_type_second, "field 'rvRepairTypeSecond'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.rvRepairTypeFirst = null;
        target.rvRepairTypeSecond = null;
    }
}
