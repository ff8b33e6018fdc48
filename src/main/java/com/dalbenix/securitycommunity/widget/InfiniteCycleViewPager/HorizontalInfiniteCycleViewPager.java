/*
 * Makes a ViewPager look endless by wrapping whatever adapter it is given in a private adapter.
 * That adapter reports the real page count times LOOP_COUNT and maps every virtual position to the
 * position modulo the real count. Setting an adapter or calling refreshItems jumps, without
 * animation, to a virtual page in the middle of that range that maps to real item 0, leaving room
 * to swipe both ways. getRealItem converts the current virtual page back to a real index, and page
 * creation, destruction, primary selection and view matching are all forwarded to the wrapped
 * adapter.
 */
package com.dalbenix.securitycommunity.widget.InfiniteCycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向无限循环ViewPager：把真实的适配器包装成循环页，getRealItem()返回真实位置
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    /**
     * Number of copies of the real data laid end to end; with 5 real items the pager sees 5000
     * pages.
     */
    private static final int LOOP_COUNT = 1000;
    private CyclePagerAdapter cycleAdapter;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The pager only sees the wrapper; a null adapter clears both.
        cycleAdapter = adapter == null ? null : new CyclePagerAdapter(adapter);
        super.setAdapter(cycleAdapter);
        resetCurrentItem();
    }

    // 当前页在真实数据中的位置
    public int getRealItem() {
        if (cycleAdapter == null || cycleAdapter.getRealCount() == 0) {
            return -1;
        }
        // Example: 5 real items and current page 2503 give 2503 % 5 = 3.
        return getCurrentItem() % cycleAdapter.getRealCount();
    }

    // 数据变化后重建所有页并回到第一项
    public void refreshItems() {
        if (cycleAdapter != null) {
            // Notifies the wrapper, because the wrapper is what the pager observes.
            cycleAdapter.notifyDataSetChanged();
            resetCurrentItem();
        }
    }

    private void resetCurrentItem() {
        if (cycleAdapter != null && cycleAdapter.getRealCount() > 0) {
            // Example: 5 items give 5 * 500 = 2500, and 2500 % 5 = 0, so real item 0 shows with
            // 2500 pages on either side.
            setCurrentItem(cycleAdapter.getRealCount() * (LOOP_COUNT / 2), false);
        }
    }

    private static class CyclePagerAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        CyclePagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        int getRealCount() {
            return adapter.getCount();
        }

        @Override
        public int getCount() {
            return getRealCount() * LOOP_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, position % getRealCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Math.max keeps the modulo from dividing by zero if the real count is already 0 when
            // pages are destroyed.
            adapter.destroyItem(container, position % Math.max(getRealCount(), 1), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, position % Math.max(getRealCount(), 1), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Forwarded unchanged, so GatePagerAdapter's POSITION_NONE makes the pager rebuild
            // every page on notifyDataSetChanged.
            return adapter.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }
    }
}
