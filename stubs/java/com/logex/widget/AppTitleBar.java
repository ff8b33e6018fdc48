/* Stand-in for the com.logex widget library: the app's title bar (back arrow and left text, title, right image and text). */
package com.logex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppTitleBar extends FrameLayout {
    private final LinearLayout leftLayout;
    private final ImageView back;
    private final TextView leftTitle;
    private final TextView title;
    private final ImageView rightImage2;
    private final TextView rightTitle;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        back = new ImageView(context);
        back.setVisibility(GONE);
        back.setImageDrawable(AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material));
        back.setColorFilter(Color.WHITE);
        leftLayout.addView(back, new LinearLayout.LayoutParams(dp(24), dp(24)));
        leftTitle = text(context, 15);
        leftLayout.addView(leftTitle);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        title = text(context, 18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightImage2 = new ImageView(context);
        rightImage2.setPadding(pad, 0, pad, 0);
        rightImage2.setVisibility(GONE);
        rightLayout.addView(rightImage2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rightTitle = text(context, 15);
        rightTitle.setGravity(Gravity.CENTER);
        rightTitle.setPadding(pad, 0, pad, 0);
        rightLayout.addView(rightTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        title.setText(attrText(context, attrs, android.R.attr.title));
        rightTitle.setText(attrText(context, attrs, android.R.attr.subtitle));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        if (a.hasValue(0)) {
            rightImage2.setImageDrawable(a.getDrawable(0));
            rightImage2.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    private static CharSequence attrText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine(true);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftTitle(String text) {
        leftTitle.setText(text);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        back.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setLeftTitleClickListener(View.OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String text) {
        rightTitle.setText(text);
    }

    public void setRightTitleClickListener(View.OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
    }

    public void setRightImage2Resource(int resId) {
        rightImage2.setImageResource(resId);
    }

    public void setRightImage2Visibility(boolean visible) {
        rightImage2.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImage2ClickListener(View.OnClickListener listener) {
        rightImage2.setOnClickListener(listener);
    }
}
