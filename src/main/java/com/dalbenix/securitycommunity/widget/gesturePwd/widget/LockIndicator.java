/*
 * Draws a read-only 3x3 thumbnail of a gesture: cells whose digit appears in the path are filled
 * and the rest outlined, redrawn whenever setPath changes the path.
 */
package com.dalbenix.securitycommunity.widget.gesturePwd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略指示：九个小圆，path中出现的格子("1"-"9")高亮
 */
public class LockIndicator extends View {

    private static final int NORMAL_COLOR = 0xFFBFC8D2;
    private static final int SELECTED_COLOR = 0xFF3F9FFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Dots take 30% of the shorter cell side, with a stroke a quarter of that; e.g. 60-pixel
        // cells give radius 18.
        float radius = Math.min(cellWidth, cellHeight) * 0.3f;
        paint.setStrokeWidth(radius / 4);
        for (int cell = 0; cell < 9; cell++) {
            // Only membership is checked, not order or repeats, and other characters are ignored;
            // e.g. "1537" fills the top corners, the centre and the bottom-left.
            boolean selected = path.indexOf((char) ('1' + cell)) >= 0;
            paint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((cell % 3 + 0.5f) * cellWidth, (cell / 3 + 0.5f) * cellHeight, radius, paint);
        }
    }
}
