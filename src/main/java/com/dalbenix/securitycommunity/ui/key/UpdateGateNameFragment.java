/*
 * Lists the selected community's gate machines so that one can be renamed. A tap stores the row
 * position and starts UpdateGateNameNextFragment for a result, passing the row's nickname and id.
 * When a "MachineNickName" comes back under request code 5, it is written into that row of
 * gateList, the whole list is posted on EventBus and the ListView redraws. selectedPosition is the
 * only link between the tap and the result.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.LogUtil;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GateNameAdapter;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateGateNameFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.lv_gate_machine)
    ListView lvGateMachine;
    /**
     * Null when no community is selected, and reset in onDestroyView. onFragmentResult reads it by
     * position, so it must be loaded when a result arrives.
     */
    private List<GateMachineByBuildingIdAndUserId> gateList;
    private GateNameAdapter gateAdapter;
    private int selectedPosition;

    private void setupList(List<GateMachineByBuildingIdAndUserId> gateList) {
        gateAdapter = new GateNameAdapter(context, gateList, R.layout.list_item_gate_update_view);
        lvGateMachine.setAdapter(gateAdapter);
        lvGateMachine.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_gate_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
    }

    void onBackClick(View view) {
        pop();
    }

    public static UpdateGateNameFragment newInstance(Bundle args) {
        UpdateGateNameFragment fragment = new UpdateGateNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        gateList = null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 查询登录用户绑定的小区
        final EaseUser.UserCommunityListBean community = UserDataHelper.getSelectedCommunity();
        if (community != null) {
            gateList = UserDataHelper.queryGateMachinesByCommunity(community.getCommunityId());
        }

        // Without a non-empty list no adapter is set, so no row can be tapped and no rename can
        // start.
        if (ListUtil.isNotEmpty(gateList)) {
            setupList(gateList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GateMachineByBuildingIdAndUserId item = gateAdapter.getItem(position);
        if (item == null) {
            return;
        }

        selectedPosition = position;
        final Bundle args = new Bundle();
        args.putString("GateName", item.getGateMachineNickName());
        args.putString("GateId", item.getGateMachineId());
        // The 5 here must match the request code checked in onFragmentResult.
        startForResult(UpdateGateNameNextFragment.newInstance(args), 5);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A null bundle or a missing name leaves the list unchanged.
        if (requestCode == 5 && data != null) {
            LogUtil.d("更新门口机名称................");
            final String name = data.getString("MachineNickName");
            if (name != null) {
                // The position came from the adapter but indexes gateList, so both must keep the
                // same order; e.g. tapping row 2 renames gateList.get(2).
                gateList.get(selectedPosition).setGateMachineNickName(name);
                EventBus.getDefault().post(gateList);
                if (gateAdapter != null) {
                    gateAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
