/*
 * ListView adapter for help videos. Each row shows the video's description text and loads its
 * preview image from the address the bean carries, with the shared placeholder color.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;

import java.util.List;

/**
 * 帮助视频列表
 */
public class GuideVideoAdapter extends ListViewAdapter<GuideVideoBean> {

    public GuideVideoAdapter(Context context, List<GuideVideoBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, GuideVideoBean item, int position) {
        holder.setText(R.id.tv_video_describe, item.getVideoDescribe());
        ImageView photoView = holder.getView(R.id.iv_video_photo);
        ImageLoader.loadImage(context, photoView, item.getVideoPhoto(), R.color.adapter_image_place);
    }
}
