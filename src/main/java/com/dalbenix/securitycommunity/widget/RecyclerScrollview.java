/*
 * A ScrollView that takes over a touch gesture once the finger has moved vertically by more than
 * the system touch slop. After that the drag scrolls this view instead of staying with a child.
 * Horizontal movement plays no part in the decision.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollview extends ScrollView {

    /**
     * Scaled touch slop in pixels, set by every constructor.
     */
    private int touchSlop;
    private int downX;
    private int downY;

    public RecyclerScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates of the press. Later moves are measured against downY.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int deltaY = moveY - downY;
                // For example, with a slop of 8, a press at y=500 and a move to y=509: the delta
                // is 9, which is more than 8, so the gesture is intercepted and the child receives
                // a cancel.
                if (Math.abs(deltaY) > touchSlop) {
                    return true;
                }
                break;
        }
        // Other actions, and moves within the slop, fall back to ScrollView's own interception
        // rules.
        return super.onInterceptTouchEvent(ev);
    }

}
