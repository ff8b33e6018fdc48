/*
 * Binds announcement items into a ListView row through the shared ViewHolder. It fills title, date
 * and body text, and shows a cover image only when the item carries images.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.PagingAnnouncement;
import com.dalbenix.securitycommunity.util.ListUtil;

import java.util.List;

/**
 * 小区公告列表
 */
public class AnnouncementAdapter extends ListViewAdapter<PagingAnnouncement> {

    public AnnouncementAdapter(Context context, List<PagingAnnouncement> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, PagingAnnouncement item, int position) {
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_date, item.getCreateDate());
        holder.setText(R.id.tv_notice_content, item.getContent());
        ImageView coverView = holder.getView(R.id.iv_notice_cover);
        // Only the first image is used as the cover. With a null or empty list the view is set to
        // GONE explicitly, because a recycled row may still show the cover of an earlier item.
        if (ListUtil.isNotEmpty(item.getImageList())) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, coverView, item.getImageList().get(0), R.color.adapter_image_place);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }
}
