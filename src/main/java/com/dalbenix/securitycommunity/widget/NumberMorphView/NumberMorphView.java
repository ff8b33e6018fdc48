/*
 * Animates one digit changing to another. setCurrentNum runs a 0-to-1 ValueAnimator whose value is
 * stored in progress. onDraw lifts and fades the settled currentNum by progress times the view
 * height, while nextNum rises from one height below and fades in. -1 in either field means no
 * digit, and at the end of the animation the incoming digit becomes the settled one. morphStyle
 * and period are read only when an animation starts.
 */
package com.dalbenix.securitycommunity.widget.NumberMorphView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 单个数字显示，数字变化时旧数字上移淡出、新数字自下而上移入，节奏由morphStyle决定
 */
public class NumberMorphView extends View {

    public MorphStyle morphStyle = new MorphStyle1();
    protected long period = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentNum = -1;
    private int nextNum = -1;
    private float progress = 0f;
    private ValueAnimator animator;

    public NumberMorphView(Context context) {
        this(context, null);
    }

    public NumberMorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns the digit the view is heading to, so setting that same target again while it
     * animates returns early in setCurrentNum.
     */
    private int getCurrentNum() {
        return nextNum >= 0 ? nextNum : currentNum;
    }

    public void setCurrentNum(int num) {
        if (num == getCurrentNum()) {
            return;
        }
        // Cancelling fires no final update, so a half-arrived digit is dropped rather than
        // promoted; e.g. 3 morphing to 5, then set to 7: 5 vanishes and 3 morphs to 7 from
        // progress 0.
        if (animator != null) {
            animator.cancel();
        }
        nextNum = num;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(period);
        animator.setInterpolator(morphStyle.interpolator);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            if (animation.getAnimatedFraction() >= 1f && nextNum >= 0) { // overshoot and bounce pass 1 more than once
                // Promotion runs once, at the end of the duration; resetting progress leaves only
                // the settled digit on its baseline.
                currentNum = nextNum;
                nextNum = -1;
                progress = 0f;
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the final value and fires the update listener, so a pending digit is
        // promoted instead of being left half-drawn.
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        paint.setTextSize(height * 0.7f);
        // Ascent is negative, so this centres the glyphs vertically; e.g. height 100, ascent -52
        // and descent 14 give a baseline of 50 + 19 = 69.
        float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f;
        float x = getWidth() / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), height);
        if (currentNum >= 0) {
            // At progress 0.5 with height 100, both digits are drawn at alpha 127, the old one 50
            // pixels above the baseline and the new one 50 below.
            paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, 1f - progress))));
            canvas.drawText(String.valueOf(currentNum), x, baseline - height * progress, paint);
        }
        if (nextNum >= 0) {
            paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, progress))));
            canvas.drawText(String.valueOf(nextNum), x, baseline + height * (1f - progress), paint);
        }
        canvas.restore();
    }

    public static class MorphStyle {
        final Interpolator interpolator;

        MorphStyle(Interpolator interpolator) {
            this.interpolator = interpolator;
        }
    }

    public static class MorphStyle1 extends MorphStyle {
        public MorphStyle1() {
            super(new LinearInterpolator());
        }
    }

    public static class MorphStyle2 extends MorphStyle {
        public MorphStyle2() {
            super(new AccelerateInterpolator());
        }
    }

    public static class MorphStyle3 extends MorphStyle {
        public MorphStyle3() {
            super(new DecelerateInterpolator());
        }
    }

    public static class MorphStyle4 extends MorphStyle {
        public MorphStyle4() {
            super(new AccelerateDecelerateInterpolator());
        }
    }

    public static class MorphStyle5 extends MorphStyle {
        public MorphStyle5() {
            super(new OvershootInterpolator());
        }
    }

    public static class MorphStyle6 extends MorphStyle {
        public MorphStyle6() {
            super(new BounceInterpolator());
        }
    }
}
