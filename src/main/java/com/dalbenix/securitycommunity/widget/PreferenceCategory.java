/*
 * Displays one section title from its own inflated layout, read from index 0 of
 * R.styleable.PreferenceCategory. There is no setter, so the title stays fixed after construction.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenix.securitycommunity.R;

public class PreferenceCategory extends RelativeLayout {

    private TextView titleView;

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child title view exists only after initView inflates the layout, so it must run
        // after super.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_preference_category, this);
        titleView = findViewById(R.id.tv_title);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The code-only constructor skips this, which keeps the layout's text. An unset title
        // attribute clears it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCategory);
            String title = typedArray.getString(0);
            titleView.setText(title);
            typedArray.recycle();
        }
    }

}
