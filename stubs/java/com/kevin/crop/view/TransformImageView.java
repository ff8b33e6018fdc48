/* Stand-in for the com.kevin.crop library: an ImageView that loads a picture from a Uri and moves it by a matrix. */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kevin.crop.util.BitmapLoadUtils;

public class TransformImageView extends ImageView {
    protected final Matrix currentMatrix = new Matrix();
    private final float[] values = new float[9];
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public void setImageUri(Uri uri) {
        int max = 2 * Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        BitmapLoadUtils.decodeBitmapInBackground(getContext(), uri, max, max, new BitmapLoadUtils.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap loaded) {
                bitmap = loaded;
                setImageBitmap(loaded);
                if (getWidth() > 0 && getHeight() > 0) {
                    onImageLaidOut();
                }
                if (transformImageListener != null) {
                    transformImageListener.onLoadComplete();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (transformImageListener != null) {
                    transformImageListener.onLoadFailure(e);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmap != null) {
            onImageLaidOut();
        }
    }

    protected void onImageLaidOut() {
    }

    public float getCurrentScale() {
        currentMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        currentMatrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public void postScale(float deltaScale, float px, float py) {
        currentMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    public void postTranslate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
        setImageMatrix(currentMatrix);
    }

    public void postRotate(float degrees, float px, float py) {
        currentMatrix.postRotate(degrees, px, py);
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) {
            transformImageListener.onRotate(getCurrentAngle());
        }
    }
}
