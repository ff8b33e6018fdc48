/*
 * A settings row made of an icon and a label, inflated from its own layout and filled from
 * R.styleable.SettingItemView, with the icon at index 0 and the text at index 1.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenix.securitycommunity.R;

public class SettingItemView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView needs the fully constructed LinearLayout to inflate into, so it follows super.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this);
        iconView = findViewById(R.id.iv_item_image);
        textView = findViewById(R.id.tv_item_text);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The code-only constructor passes null attrs, which keeps the icon and text from the
        // layout.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            Drawable icon = typedArray.getDrawable(0);
            // A missing icon keeps the layout's default image, while a missing text clears the
            // label.
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
            String text = typedArray.getString(1);
            textView.setText(text);
            typedArray.recycle();
        }
    }

}
