package com.dalbenix.securitycommunity.ui.property;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.logex.refresh.PullRefreshLayout;
import com.logex.widget.AppTitleBar;
import com.logex.widget.LoadingDataView;
import com.dalbenix.securitycommunity.R;

public class RepairListFragment$$ViewBinder<T extends RepairListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (AppTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.rv_repair_list, "field 'rvRepairList'");
        target.rvRepairList = (RecyclerView) finder.castView(view, R.id.rv_repair_list, "field 'rvRepairList'");
        view = (View) finder.findRequiredView(source, R.id.pr_layout, "field 'prLayout'");
        target.prLayout = (PullRefreshLayout) finder.castView(view, R.id.pr_layout, "field 'prLayout'");
        view = (View) finder.findRequiredView(source, R.id.fl_loading_data, "field 'flLoadingData'");
        target.flLoadingData = (LoadingDataView) finder.castView(view, R.id.fl_loading_data, "field 'flLoadingData'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.rvRepairList = null;
        target.prLayout = null;
        target.flLoadingData = null;
    }
}
