/*
 * Fills a ListView row with the phone number of each previously logged-in account; no other user
 * field is shown. Row inflation and reuse come from ListViewAdapter.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;

import java.util.List;

/**
 * 登录历史账号列表
 */
public class EaseUserAdapter extends ListViewAdapter<EaseUser> {

    public EaseUserAdapter(Context context, List<EaseUser> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, EaseUser item, int position) {
        holder.setText(R.id.tv_history_phone, item.getPhone());
    }
}
