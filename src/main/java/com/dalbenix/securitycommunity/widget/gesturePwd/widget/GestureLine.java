/*
 * Turns a drag across a 3x3 grid into an ordered digit string, and draws the grid, the links
 * between chosen cells and a trailing line to the finger. onTouchEvent hit-tests each touch point
 * with findCell and appends newly crossed cells to selectedCells. On lift it hands any non-empty
 * result to onPatternDone, which forwards it to the listener unless a subclass overrides it.
 * resetPattern shows the pattern in the error colour and ignores touches until clearPattern runs.
 * All positions come from the current width and height.
 */
package com.dalbenix.securitycommunity.widget.gesturePwd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：按视图大小均分3x3，划过的格子依次记为"1"-"9"组成密码
 */
public class GestureLine extends View {

    private static final int NORMAL_COLOR = 0xFFBFC8D2;
    private static final int SELECTED_COLOR = 0xFF3F9FFF;
    private static final int ERROR_COLOR = 0xFFFF350D;

    private final List<Integer> selectedCells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GesturePwdListener listener;
    /**
     * Kept as one instance so that removeCallbacks can cancel a pending delayed clear.
     */
    private final Runnable clearRunnable = this::clearPattern;
    private float touchX = -1;
    private float touchY = -1;
    private boolean error = false;
    private boolean locked = false;

    public GestureLine(Context context, GesturePwdListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 延时清除已画的手势，延时期间显示错误颜色且不接受输入
    public void resetPattern(long delay) {
        // An earlier scheduled clear is dropped first, so an older timer cannot fire during a
        // newer reset.
        removeCallbacks(clearRunnable);
        if (delay > 0) {
            error = true;
            locked = true;
            invalidate();
            postDelayed(clearRunnable, delay);
        } else {
            clearPattern();
        }
    }

    private void clearPattern() {
        selectedCells.clear();
        error = false;
        locked = false;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    protected void onPatternDone(String password) {
        if (listener != null) {
            listener.onPatternComplete(password);
        }
    }

    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    /**
     * Only the inner 40% of the shorter cell side counts as a hit, so a touch in a cell's corner
     * selects nothing; e.g. a 300x300 view has 100-pixel cells and a 40-pixel radius.
     */
    private float hitRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.4f;
    }

    // 触点所在格子(0-8)，不在圆内返回-1
    private int findCell(float x, float y) {
        // Points outside the view, or any point before layout gives the view a size, never hit.
        if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int col = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        float dx = x - (col + 0.5f) * cellWidth();
        float dy = y - (row + 0.5f) * cellHeight();
        float r = hitRadius();
        // E.g. in a 300x300 view, (150, 160) is column 1, row 1, 10 pixels from the centre, so
        // cell 4; (120, 120) is about 42 pixels away and misses.
        return dx * dx + dy * dy <= r * r ? row * 3 + col : -1;
    }

    private void selectCellAt(float x, float y) {
        int cell = findCell(x, y);
        // Each cell is taken at most once per pattern, and only sampled points are tested, which
        // is why ACTION_MOVE also replays the historical points.
        if (cell >= 0 && !selectedCells.contains(cell)) {
            // onPatternStart fires on the first cell hit, not on touch down, so a press that
            // misses every cell reports nothing.
            if (selectedCells.isEmpty() && listener != null) {
                listener.onPatternStart();
            }
            selectedCells.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedCells.clear();
                error = false;
                selectCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    selectCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                selectCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                selectCellAt(event.getX(), event.getY());
                touchX = -1;
                touchY = -1;
                invalidate();
                // Cell indices 0-8 become digits in selection order; e.g. cells 0, 4, 8 give
                // "159".
                if (!selectedCells.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (int cell : selectedCells) {
                        password.append(cell + 1);
                    }
                    onPatternDone(password.toString());
                }
                return true;
            default:
                return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rings use a quarter of the shorter cell side, inside the 0.4 hit radius, so touches just
        // outside a ring still hit; e.g. 100-pixel cells draw radius 25 and hit within 40.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.25f;
        int activeColor = error ? ERROR_COLOR : SELECTED_COLOR;
        paint.setStrokeWidth(radius / 8);
        for (int cell = 0; cell < 9; cell++) {
            boolean selected = selectedCells.contains(cell);
            paint.setColor(selected ? activeColor : NORMAL_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(cell), centerY(cell), radius / 3, paint);
            }
        }
        paint.setColor(activeColor);
        paint.setStrokeWidth(radius / 5);
        for (int i = 1; i < selectedCells.size(); i++) {
            int from = selectedCells.get(i - 1);
            int to = selectedCells.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (!selectedCells.isEmpty() && touchX >= 0) {
            int last = selectedCells.get(selectedCells.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }

    /**
     * The column is cell mod 3 and the row is cell div 3, matching row * 3 + col in findCell; e.g.
     * cell 5 is column 2, row 1.
     */
    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * cellWidth();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellHeight();
    }

    public interface GesturePwdListener {
        void onPatternStart();

        void onPatternComplete(String password);

        void onPatternCleared();
    }
}
