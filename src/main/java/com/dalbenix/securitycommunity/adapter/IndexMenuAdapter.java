/*
 * RecyclerView adapter for the home screen menu. Each entry shows a local icon and a name, and
 * clicks are delivered through BaseListAdapter's item listener.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.IndexMenuList;

import java.util.List;

/**
 * 首页菜单
 */
public class IndexMenuAdapter extends BaseListAdapter<IndexMenuList> {

    public IndexMenuAdapter(Context context, List<IndexMenuList> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, IndexMenuList item, int position) {
        ImageView iconView = holder.getView(R.id.iv_menu_icon);
        // getImage holds a drawable resource id rather than an address, so the icon is set
        // directly without the image loader.
        iconView.setImageResource(item.getImage());
        holder.setText(R.id.tv_menu_name, item.getName());
    }
}
