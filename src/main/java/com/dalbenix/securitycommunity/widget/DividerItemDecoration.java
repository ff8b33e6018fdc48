/*
 * Draws dividers between RecyclerView items, using the theme's listDivider drawable, a solid
 * colour paint, or both. The constructor rejects any orientation other than LinearLayoutManager
 * VERTICAL or HORIZONTAL. onDraw calls drawVertical for VERTICAL and drawHorizontal otherwise.
 * getItemOffsets reserves dividerSize pixels under each item so there is room for the strip.
 */
package com.dalbenix.securitycommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Resolved against the context's theme. If the theme has no listDivider, divider stays null
	 * and only the paint can draw.
	 */
	private static final int[] DIVIDER_ATTRS = new int[] { android.R.attr.listDivider };
	private Drawable divider;
	private int orientation;
	private Paint paint;
	/**
	 * Stays at 1 pixel for the two-argument constructor, which also leaves paint null.
	 */
	private int dividerSize = 1;

	public DividerItemDecoration(Context context, int orientation) {
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请输入正确的参数！");
		}
		this.orientation = orientation;
		final TypedArray typedArray = context.obtainStyledAttributes(DIVIDER_ATTRS);
		divider = typedArray.getDrawable(0);
		typedArray.recycle();
	}

	public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
		this(context, orientation);
		// With this constructor the theme drawable and the colour rectangle are both drawn, and
		// the rectangle lands on top because it is drawn second.
		this.dividerSize = dividerSize;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(dividerColor);
		paint.setStyle(Paint.Style.FILL);
	}

	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		// Each strip spans the parent's width inside its padding and starts at the child's bottom
		// plus its bottom margin. For example, a child ending at 100 with margin 4 and size 2 gets
		// a strip from 104 to 106.
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (paint != null) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}

	private void drawVertical(Canvas canvas, RecyclerView parent) {
		// Each strip spans the parent's padded height and starts at the child's right edge plus
		// its right margin, dividerSize pixels wide.
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerSize;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (paint != null) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// The offset goes on the bottom edge in both orientations and replaces whatever super set.
		outRect.set(0, 0, 0, dividerSize);
	}
}
