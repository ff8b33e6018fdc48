/*
 * RecyclerView adapter for repair items within a category. It shows each item's name beside its
 * price details text, exactly as the bean holds that text, without formatting.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.RepairTypeSmall;

import java.util.List;

/**
 * 报修小类
 */
public class RepairTypeSmallAdapter extends BaseListAdapter<RepairTypeSmall.RepairItemListBean> {

    public RepairTypeSmallAdapter(Context context, List<RepairTypeSmall.RepairItemListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, RepairTypeSmall.RepairItemListBean item, int position) {
        holder.setText(R.id.tv_repair_type_name, item.getName());
        holder.setText(R.id.tv_repair_type_price, item.getPricedetails());
    }
}
