package com.dalbenix.securitycommunity.ui.property;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class RepairTypeFragment$$ViewBinder<T extends RepairTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (AppTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.rv_repair_type_first, "field 'rvRepairTypeFirst'");
        target.rvRepairTypeFirst = (RecyclerView) finder.castView(view, R.id.rv_repair_type_first, "field 'rvRepairTypeFirst'");
        view = (View) finder.findRequiredView(source, R.id.rv_repair_type_second, "field 'rvRepairTypeSecond'");
        target.rvRepairTypeSecond = (RecyclerView) finder.castView(view, R.id.rv_repair_type_second, "field 'rvRepairTypeSecond'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.rvRepairTypeFirst = null;
        target.rvRepairTypeSecond = null;
    }
}
