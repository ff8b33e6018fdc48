/*
 * Shows the gate keys of one community as a vertical list with a divider between rows. initView
 * reads the "communityId" argument and wires the title bar's left area to pop the fragment.
 * initData then queries the stored gate machines for that id and builds the list only if the
 * result has items, so an empty result leaves the RecyclerView without an adapter. onDestroyView
 * unbinds the injected views.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.utils.ValidateUtils;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GateKeyAdapter;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.DividerItemDecoration;

import java.util.List;

public class KeyManageFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_key)
    RecyclerView rvKey;
    /**
     * initData queries with this value, so it has to be set before initData runs; otherwise the
     * query is made with null.
     */
    private String communityId;
    private GateKeyAdapter adapter;

    private void setupList(List<GateMachineByBuildingIdAndUserId> gateList) {
        // The first call creates the adapter and wires the layout manager, divider and adapter
        // once, so dividers are not added twice; later calls only ask the existing adapter to
        // redraw.
        if (adapter == null) {
            adapter = new GateKeyAdapter(context, gateList, R.layout.recycler_item_key_manage_view);
            // 设置布局管理器
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvKey.setLayoutManager(manager);
            // 设置项之间的分隔线
            rvKey.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.divider_list)));
            rvKey.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_key_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        // getArguments() must not be null here; newInstance sets the Bundle, so create this
        // fragment through it.
        communityId = getArguments().getString("communityId");
    }

    void onBackClick(View view) {
        pop();
    }

    public static KeyManageFragment newInstance(Bundle args) {
        KeyManageFragment fragment = new KeyManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<GateMachineByBuildingIdAndUserId> gateList = UserDataHelper.queryGateMachinesByCommunity(communityId);
        if (ValidateUtils.isNotEmpty(gateList)) {
            setupList(gateList);
        }
    }
}
