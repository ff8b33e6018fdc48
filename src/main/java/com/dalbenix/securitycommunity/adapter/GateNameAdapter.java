/*
 * ListView adapter for renaming keys. Each row shows a gate machine's nickname together with the
 * name of its building, using the ViewHolder shared with BaseListAdapter.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;

import java.util.List;

/**
 * 修改钥匙名称列表
 */
public class GateNameAdapter extends ListViewAdapter<GateMachineByBuildingIdAndUserId> {

    public GateNameAdapter(Context context, List<GateMachineByBuildingIdAndUserId> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, GateMachineByBuildingIdAndUserId item, int position) {
        holder.setText(R.id.tv_gate_name, item.getGateMachineNickName());
        holder.setText(R.id.tv_gate_building, item.getBuildingName());
    }
}
