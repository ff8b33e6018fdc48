/*
 * Shows a title and a summary in an inflated layout, filled from indices 0 and 1 of
 * R.styleable.Preference. setTitle and setSummary later replace either text directly.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenix.securitycommunity.R;

public class Preference extends RelativeLayout {

    private TextView titleView;
    private TextView summaryView;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and attribute reading happen only after super has set up the RelativeLayout,
        // since the children attach to this view.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_preference, this);
        titleView = findViewById(R.id.tv_title);
        summaryView = findViewById(R.id.tv_summary);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, both texts stay as the layout defines them. With attributes, an
        // unset title or summary gives null, which TextView shows as empty text.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Preference);
            String title = typedArray.getString(0);
            titleView.setText(title);
            String summary = typedArray.getString(1);
            summaryView.setText(summary);
            // Recycling returns the TypedArray to the framework's pool, so it must not be read
            // after this point.
            typedArray.recycle();
        }
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
