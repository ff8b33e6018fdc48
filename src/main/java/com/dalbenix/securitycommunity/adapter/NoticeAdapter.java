/*
 * Binds each latest-notice item to a list row by filling its title and creation-date text views.
 * The row layout id is passed through to BaseListAdapter.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;

import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.FindBestNewNotice;

import java.util.List;

/**
 * 首页最新公告
 */
public class NoticeAdapter extends BaseListAdapter<FindBestNewNotice> {

    public NoticeAdapter(Context context, List<FindBestNewNotice> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FindBestNewNotice item, int position) {
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_date, item.getCreateDate());
    }
}
