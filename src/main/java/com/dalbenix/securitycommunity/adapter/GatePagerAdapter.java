/*
 * Supplies the pages of the gate-key carousel that runs inside a HorizontalInfiniteCycleViewPager,
 * one inflated view per gate in the list. Each view carries its gate object as a tag. A tap posts
 * that gate on the default EventBus, and a long press calls the registered listener, if any. When
 * the pager reports a new primary page, the adapter records that view and schedules a pass that
 * shows it at full size and every other child at a smaller scale. Because getItemPosition returns
 * POSITION_NONE, a data-set change makes the pager destroy and rebuild every page.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.widget.InfiniteCycleViewPager.HorizontalInfiniteCycleViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页钥匙轮播：点击钥匙发送开锁事件，长按编辑钥匙
 */
public class GatePagerAdapter extends PagerAdapter {

    /**
     * Scale for every child other than the primary one, so neighbouring keys show at 80% of full
     * size.
     */
    private static final float UNSELECTED_SCALE = 0.8f;

    private final Context context;
    private final List<GateMachineByBuildingIdAndUserId> gateList;
    private final HorizontalInfiniteCycleViewPager viewPager;
    private OnItemLongPressListener listener;
    /**
     * The view last handed over by setPrimaryItem, or null before the first call;
     * scheduleSelectionUpdate compares children with it by identity.
     */
    private View primaryView;

    public GatePagerAdapter(Context context, List<GateMachineByBuildingIdAndUserId> gateList,
                            HorizontalInfiniteCycleViewPager viewPager) {
        this.context = context;
        this.gateList = gateList;
        this.viewPager = viewPager;
    }

    public void setListener(OnItemLongPressListener listener) {
        this.listener = listener;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    // 当前钥匙正常大小，两侧钥匙缩小
    public void scheduleSelectionUpdate() {
        // Posted to the pager's message queue, so the scaling runs after the current layout or
        // adapter update. It only touches the children the pager holds at that moment, which can
        // be fewer than getCount().
        viewPager.post(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                float scale = child == primaryView ? 1f : UNSELECTED_SCALE;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        });
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return gateList == null ? 0 : gateList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final GateMachineByBuildingIdAndUserId gate = gateList.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.pager_item_gate_key_view, container, false);
        ImageView avatarView = itemView.findViewById(R.id.iv_gate_key_avatar);
        ImageLoader.loadImage(context, avatarView, gate.getGatePhotoUrl(), R.color.adapter_image_place);
        // The click handler posts this tag, so EventBus subscribers receive the gate object itself
        // rather than the view.
        itemView.setTag(gate);
        itemView.setOnClickListener(v -> EventBus.getDefault().post(v.getTag()));
        itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongPressed();
            }
            // Returning true consumes the long press, so a long press does not also trigger the
            // click that posts the unlock event.
            return true;
        });
        // The pager expects instantiateItem to attach the page to the container; the returned view
        // is the key that isViewFromObject compares against.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem is called on every pager update, so the scaling pass is only scheduled
        // when the primary page actually changes.
        if (primaryView != object) {
            primaryView = (View) object;
            scheduleSelectionUpdate();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnItemLongPressListener {
        void onItemLongPressed();
    }
}
