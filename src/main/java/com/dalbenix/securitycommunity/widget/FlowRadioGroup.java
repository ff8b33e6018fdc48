/*
 * Lays out RadioGroup children left to right and wraps to a new row when the next child would not
 * fit the width. onMeasure measures every child first, then adds up row widths and heights to size
 * the group, unless a dimension is given as EXACTLY. onLayout repeats the same wrapping walk to
 * place each child. Child margins act as gaps, and a row's height is the largest child height plus
 * that child's top and bottom margins. Every child must carry MarginLayoutParams, since both
 * passes cast to it.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 自定义的上下左右间距表示控件之间的间隔
        int childCount = getChildCount();
        // The placement cursor starts inside the left and top padding.
        int currentL = getPaddingLeft();
        int currentT = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A child wraps when its margins, its width and the right padding would pass r - l.
            // For example, with width 300, padding 10, the cursor at 200, and a child 80 wide with
            // margins of 5: 5+200+80+5+10 = 300, which is not more than 300, so the child stays on
            // the row.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // 控件的左外间距 + currentL + 控件的宽度 + 控件的右外间距 + 右内间距
            if (layoutParams.leftMargin + currentL + child.getMeasuredWidth() + layoutParams.rightMargin + getPaddingRight() > r - l) {
                // 换行
                currentL = getPaddingLeft();
                // A child too wide even for an empty row still takes this branch, but lineHeight
                // is 0 on the first row, so the row does not move down and the child runs past the
                // right edge.
                currentT += lineHeight;
                // 换行后高度恢复为初始高度
                lineHeight = getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                // 没有换行保存较大的一个控件高度
                lineHeight = Math.max(lineHeight, (child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin));
            }
            int childL = layoutParams.leftMargin + currentL;
            int childT = layoutParams.topMargin + currentT;
            // 给控件放置位置
            child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
            // Moves the cursor past the child and both of its margins, so this child's right
            // margin and the next one's left margin add up to the gap.
            currentL = layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin + currentL;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Each child is measured against the group's own specs before the loop reads
        // getMeasuredWidth.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The current-row pair tracks the open row. verticalMaxWidth holds the widest finished
        // row, and verticalMaxHeight the summed height of finished rows.
        int currentViewMeasureWidth = 0;
        int currentViewMeasureHeight = 0;

        int verticalMaxWidth = 0;
        int verticalMaxHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childMeasuredWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            // 当前行的高度
            int lineHeight;
            // 如果子控件的宽度 + 父类的内边距的宽度 > 父控件的宽度
            if (childMeasuredWidth + currentViewMeasureWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // On overflow the open row closes: its width competes for the maximum and its
                // height is added to the total, then this child opens the next row.
                verticalMaxWidth = Math.max(currentViewMeasureWidth, verticalMaxWidth);
                int childMeasuredHeight = child.getMeasuredHeight() + layoutParams.topMargin;
                lineHeight = childMeasuredHeight + layoutParams.bottomMargin;
                verticalMaxHeight += currentViewMeasureHeight;
                currentViewMeasureWidth = childMeasuredWidth;
            } else {
                currentViewMeasureWidth += childMeasuredWidth;
                int childMeasuredHeight = child.getMeasuredHeight() + layoutParams.topMargin;
                lineHeight = Math.max(currentViewMeasureHeight, childMeasuredHeight + layoutParams.bottomMargin);
            }
            // 如果当前子控件为最后一个则需要保存对应的值
            if (i == childCount - 1) {
                // The last row never closes inside the loop, so its height and width are added
                // here. For example, rows of height 40 and 30 give 70 before padding. With no
                // children, the size is the padding alone.
                verticalMaxHeight += lineHeight;
                verticalMaxWidth = Math.max(currentViewMeasureWidth, verticalMaxWidth);
            }
            // Carrying lineHeight forward lets the next child compare against the tallest child so
            // far in this row.
            currentViewMeasureHeight = lineHeight;
        }
        // 需要加上父控件自身的内边距的值
        int measureWidth = verticalMaxWidth + getPaddingLeft() + getPaddingRight();
        int measureHeight = verticalMaxHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given size. AT_MOST and UNSPECIFIED take the content size as computed,
        // without clamping it to the limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measureWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : measureHeight);
    }
}
