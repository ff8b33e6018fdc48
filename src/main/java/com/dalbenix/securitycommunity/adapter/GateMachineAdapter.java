/*
 * RecyclerView adapter that shows each gate machine as its photo and nickname, for the screen that
 * changes key images. It uses the same bean type as the key list but leaves out building and key
 * state.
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
 * 修改钥匙图片列表
 */
public class GateMachineAdapter extends BaseListAdapter<GateMachineByBuildingIdAndUserId> {

    public GateMachineAdapter(Context context, List<GateMachineByBuildingIdAndUserId> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GateMachineByBuildingIdAndUserId item, int position) {
        ImageView avatarView = holder.getView(R.id.iv_gate_avatar);
        ImageLoader.loadImage(context, avatarView, item.getGatePhotoUrl(), R.color.adapter_image_place);
        holder.setText(R.id.tv_gate_name, item.getGateMachineNickName());
    }
}
