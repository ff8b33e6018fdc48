/* Stand-in for the com.kevin.crop library: the crop image view (pinch to scale, drag, optional two-finger rotate) that cuts the crop frame out. */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private float lastAngle;
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Every pinch factor is applied with no upper or lower bound in this stub. uCrop's
                // CropImageView instead skips a scale step that would take the image beyond its
                // minimum or maximum scale.
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setMaxResultImageSizeX(int size) {
        maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        maxResultImageSizeY = size;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (bitmap != null && getWidth() > 0) {
            onImageLaidOut();
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    @Override
    protected void onImageLaidOut() {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        if (targetAspectRatio <= 0) {
            targetAspectRatio = bw / bh;
        }
        float pad = 16 * getResources().getDisplayMetrics().density;
        float availW = getWidth() - 2 * pad;
        float availH = getHeight() - 2 * pad;
        float w = availW;
        float h = availW / targetAspectRatio;
        if (h > availH) {
            h = availH;
            w = availH * targetAspectRatio;
        }
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        cropRect.set(left, top, left + w, top + h);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
        float scale = Math.max(w / bw, h / bh);
        currentMatrix.setScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bw * scale / 2, cropRect.centerY() - bh * scale / 2);
        setImageMatrix(currentMatrix);
    }

    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        mapImageRect();
        if (imageRect.width() < cropRect.width() || imageRect.height() < cropRect.height()) {
            float scale = Math.max(cropRect.width() / imageRect.width(), cropRect.height() / imageRect.height());
            postScale(scale, cropRect.centerX(), cropRect.centerY());
            mapImageRect();
        }
        float dx = 0;
        float dy = 0;
        if (imageRect.left > cropRect.left) {
            dx = cropRect.left - imageRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = cropRect.right - imageRect.right;
        }
        if (imageRect.top > cropRect.top) {
            dy = cropRect.top - imageRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = cropRect.bottom - imageRect.bottom;
        }
        // In this stub the image jumps straight into the crop frame. uCrop's
        // setImageToWrapCropBounds() animates this move by default.
        postTranslate(dx, dy);
    }

    private void mapImageRect() {
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(imageRect);
    }

    public Bitmap cropImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        setImageToWrapCropBounds();
        float scale = getCurrentScale();
        float outW = cropRect.width() / scale;
        float outH = cropRect.height() / scale;
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (outW > maxResultImageSizeX || outH > maxResultImageSizeY)) {
            float factor = Math.min(maxResultImageSizeX / outW, maxResultImageSizeY / outH);
            outW *= factor;
            outH *= factor;
        }
        int width = Math.max(1, Math.round(outW));
        int height = Math.max(1, Math.round(outH));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(width / cropRect.width(), height / cropRect.height());
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, currentMatrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() == 2) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastAngle = angle;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }
}
