/*
 * Lists the user's communities in a ListView, writing each community name and marking the
 * currently selected one.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.view.View;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;

import java.util.List;

/**
 * 我的小区列表
 */
public class CommunityAdapter extends ListViewAdapter<EaseUser.UserCommunityListBean> {

    public CommunityAdapter(Context context, List<EaseUser.UserCommunityListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, EaseUser.UserCommunityListBean item, int position) {
        holder.setText(R.id.tv_community_name, item.getCommunityName());
        // Visibility is set both ways on every bind, so a reused row never keeps the check mark of
        // a previously selected community.
        holder.getView(R.id.iv_community_selected).setVisibility(item.isCommunitySelected() ? View.VISIBLE : View.GONE);
    }
}
