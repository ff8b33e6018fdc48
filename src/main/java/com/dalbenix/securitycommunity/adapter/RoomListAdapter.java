/*
 * ListView adapter listing the user's rooms by their building nickname, one text field per row,
 * using the ViewHolder shared with BaseListAdapter.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.TUserBuilding;

import java.util.List;

/**
 * 我的房间列表
 */
public class RoomListAdapter extends ListViewAdapter<TUserBuilding> {

    public RoomListAdapter(Context context, List<TUserBuilding> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, TUserBuilding item, int position) {
        holder.setText(R.id.tv_room_name, item.getBuildingNickName());
    }
}
