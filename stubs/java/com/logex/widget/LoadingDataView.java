/* Stand-in for the com.logex widget library: a list page's state cover (1 loading, 2 error, 3 empty, 4 no network, 5 content). */
package com.logex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDataView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private String emptyTitle = "暂无数据";
    private int state;
    private OnRefreshDataListener listener;

    public interface OnRefreshDataListener {
        void onRefreshData();
    }

    public LoadingDataView(Context context) {
        this(context, null);
    }

    public LoadingDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        progress = new ProgressBar(context);
        addView(progress);
        message = new TextView(context);
        message.setTextColor(Color.parseColor("#999999"));
        message.setGravity(Gravity.CENTER);
        addView(message);
        setOnClickListener(v -> {
            if ((state == 2 || state == 3 || state == 4) && listener != null) {
                listener.onRefreshData();
            }
        });
        setState(1);
    }

    public void setEmptyDataTitle(String title) {
        emptyTitle = title;
        if (state == 3) {
            message.setText(title);
        }
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        setVisibility(state == 5 ? GONE : VISIBLE);
        progress.setVisibility(state == 1 ? VISIBLE : GONE);
        switch (state) {
            case 1:
                message.setText("正在加载...");
                break;
            case 2:
                message.setText("加载失败，点击重试");
                break;
            case 3:
                message.setText(emptyTitle);
                break;
            case 4:
                message.setText("网络不可用，点击重试");
                break;
        }
    }
}
