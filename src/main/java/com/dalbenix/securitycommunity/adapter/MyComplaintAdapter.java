/*
 * RecyclerView adapter for the user's complaints. Each row shows date, text, a status label and up
 * to three thumbnails. Tapping a thumbnail opens a preview through the presenter with the full
 * image list and the tapped index.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.MyComplaintList;
import com.dalbenix.securitycommunity.ui.property.ComplaintPresenter;

import java.util.List;

/**
 * 我的投诉列表，点击图片预览
 */
public class MyComplaintAdapter extends BaseListAdapter<MyComplaintList.HicomplaintListBean> {

    /**
     * Fixed order of the three thumbnail slots; images beyond the third are not shown in the row.
     */
    private static final int[] PHOTO_IDS = {R.id.iv_complaint_photo1, R.id.iv_complaint_photo2, R.id.iv_complaint_photo3};
    private final ComplaintPresenter presenter;

    public MyComplaintAdapter(Context context, List<MyComplaintList.HicomplaintListBean> list, int layoutId,
                              ComplaintPresenter presenter) {
        super(context, list, layoutId);
        this.presenter = presenter;
    }

    @Override
    protected void convert(ViewHolder holder, MyComplaintList.HicomplaintListBean item, int position) {
        holder.setText(R.id.tv_complaint_date, item.getCreateDateString());
        holder.setText(R.id.tv_complaint_content, item.getContent());
        holder.setText(R.id.tv_complaint_status, getStatusText(item.getComplaintStatus()));
        final List<String> images = item.getImglist();
        for (int i = 0; i < PHOTO_IDS.length; i++) {
            ImageView photoView = holder.getView(PHOTO_IDS[i]);
            // For example, with two images slots 0 and 1 are filled and slot 2 is hidden; a null
            // list hides all three.
            if (images != null && i < images.size()) {
                // The loop index is copied into a final local so each click lambda captures its
                // own slot number. The whole list is passed, so the preview receives every image,
                // not only the three shown.
                final int index = i;
                photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, photoView, images.get(i), R.color.adapter_image_place);
                photoView.setOnClickListener(v -> presenter.showImagePreview(images, index, v));
            } else {
                photoView.setVisibility(View.GONE);
                // The listener is cleared along with hiding, so a recycled row does not keep a
                // click handler for an earlier item's photos.
                photoView.setOnClickListener(null);
            }
        }
    }

    // 1待处理 2处理中 3已处理
    private String getStatusText(String status) {
        // Status is compared as text; any other value, including null, yields an empty label.
        if ("1".equals(status)) {
            return context.getString(R.string.adapter_complaint_status_waiting);
        } else if ("2".equals(status)) {
            return context.getString(R.string.adapter_complaint_status_handling);
        } else if ("3".equals(status)) {
            return context.getString(R.string.adapter_complaint_status_done);
        }
        return "";
    }
}
