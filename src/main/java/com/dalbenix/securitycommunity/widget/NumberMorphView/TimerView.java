/*
 * A NumberMorphView with a settable morph duration; a new period takes effect at the next
 * setCurrentNum, which reads it when building the animator.
 */
package com.dalbenix.securitycommunity.widget.NumberMorphView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 动态密码的一位数字，period为数字切换动画时长(毫秒)
 */
public class TimerView extends NumberMorphView {

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
