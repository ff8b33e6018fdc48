/* Stand-in for the com.logex refresh library: a FrameLayout around one scrolling child, pull down to refresh, pull up to load more. */
package com.logex.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final int barHeight;
    private final TextView header;
    private final TextView footer;
    private OnPullRefreshListener listener;
    private boolean enableLoadMore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String noMoreText;
    private float downY;
    private float offset;
    private boolean dragging;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        header = bar("下拉刷新", Gravity.TOP);
        footer = bar("上拉加载更多", Gravity.BOTTOM);
        setOffset(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private TextView bar(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return view;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - barHeight);
        footer.setTranslationY(value + barHeight);
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void autoRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        noMoreText = null;
        header.setText("正在刷新...");
        animateOffset(barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        if (noMoreText != null) {
            footer.setText(noMoreText);
            animateOffset(-barHeight);
            postDelayed(() -> animateOffset(0), 800);
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        animateOffset(-barHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText("下拉刷新");
            animateOffset(0);
        }
    }

    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setText("上拉加载更多");
            animateOffset(0);
        }
    }

    public void finishLoadMore(boolean noMore, String text) {
        noMoreText = noMore ? text : null;
        finishLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY() - downY);
                break;
        }
        return dragging;
    }

    private void checkDrag(float dy) {
        View content = content();
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            dragging = true;
        } else if (dy < -touchSlop && (enableLoadMore || enableOverScroll) && !content.canScrollVertically(1)) {
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDrag(ev.getY() - downY);
                    return true;
                }
                float value = Math.max(-2 * barHeight, Math.min(2 * barHeight, (ev.getY() - downY) / 2));
                setOffset(value);
                header.setText(value >= barHeight ? "释放立即刷新" : "下拉刷新");
                if (noMoreText == null) {
                    footer.setText(-value >= barHeight && enableLoadMore ? "释放加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                if (offset >= barHeight) {
                    autoRefresh();
                } else if (-offset >= barHeight && enableLoadMore) {
                    startLoadMore();
                } else {
                    animateOffset(0);
                }
                return true;
        }
        return true;
    }
}
