/*
 * RecyclerView adapter for the user's repair requests. It shows title, date, a localized state
 * label and an optional photo that is hidden when the item has no image address.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.MyRepairList;

import java.util.List;

/**
 * 我的报修列表
 */
public class RepairListAdapter extends BaseListAdapter<MyRepairList.HiygjrepairlistBean> {

    public RepairListAdapter(Context context, List<MyRepairList.HiygjrepairlistBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MyRepairList.HiygjrepairlistBean item, int position) {
        holder.setText(R.id.tv_repair_title, item.getTitle());
        holder.setText(R.id.tv_repair_date, item.getCreateDate());
        holder.setText(R.id.tv_repair_state, getStateText(item.getRepairState()));
        ImageView photoView = holder.getView(R.id.iv_repair_photo);
        // TextUtils.isEmpty treats null and zero-length addresses alike. Visibility is set on both
        // branches so a recycled row does not keep a previous photo visible.
        if (TextUtils.isEmpty(item.getImageURL())) {
            photoView.setVisibility(View.GONE);
        } else {
            photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, photoView, item.getImageURL(), R.color.adapter_image_place);
        }
    }

    //ZJL待接单 YSD已接单 WC完成
    private String getStateText(String state) {
        // Only the two recognized codes get their own label; every other value, including the
        // waiting code and null, falls through to the waiting label.
        if ("YSD".equals(state)) {
            return context.getString(R.string.adapter_repair_state_accepted);
        } else if ("WC".equals(state)) {
            return context.getString(R.string.adapter_repair_state_done);
        }
        return context.getString(R.string.adapter_repair_state_waiting);
    }
}
