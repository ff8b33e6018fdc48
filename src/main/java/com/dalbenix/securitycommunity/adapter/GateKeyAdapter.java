/*
 * RecyclerView adapter for the key management list. Each row loads the gate photo, shows the
 * gate's nickname and building, and shows a localized authorization label derived from the item's
 * key flag.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;

import java.util.List;

/**
 * 钥匙管理列表
 */
public class GateKeyAdapter extends BaseListAdapter<GateMachineByBuildingIdAndUserId> {

    public GateKeyAdapter(Context context, List<GateMachineByBuildingIdAndUserId> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GateMachineByBuildingIdAndUserId item, int position) {
        ImageView avatarView = holder.getView(R.id.iv_key_avatar);
        ImageLoader.loadImage(context, avatarView, item.getGatePhotoUrl(), R.color.adapter_image_place);
        holder.setText(R.id.tv_key_name, item.getGateMachineNickName());
        holder.setText(R.id.tv_key_building, item.getBuildingName());
        // Only the value 0 maps to the unauthorized label; any other value, such as 1 or 2, is
        // shown as authorized.
        holder.setText(R.id.tv_key_state, context.getString(item.getIsOpenKey() == 0
                ? R.string.adapter_key_unauthorized : R.string.adapter_key_authorized));
    }
}
