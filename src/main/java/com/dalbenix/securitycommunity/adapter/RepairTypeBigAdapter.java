/*
 * RecyclerView adapter for top-level repair categories that shows only each category's name. A
 * click reports the adapter position, which getItem turns back into the category bean with its id.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.RepairTypeBig;

import java.util.List;

/**
 * 报修大类
 */
public class RepairTypeBigAdapter extends BaseListAdapter<RepairTypeBig.RepairtypelistBean> {

    public RepairTypeBigAdapter(Context context, List<RepairTypeBig.RepairtypelistBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, RepairTypeBig.RepairtypelistBean item, int position) {
        holder.setText(R.id.tv_repair_type_name, item.getName());
    }
}
