/* Stand-in for the com.logex utils library: image loading through Glide 3.7.0 and the small UI helpers the app calls beside it (toast, inflate, string, dial, SMS). */
package com.logex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoader {

    /** Loads a url or file path, showing the placeholder meanwhile and on failure. */
    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Loads with rounded corners of the given radius (dp). */
    public static void load(Context context, ImageView view, String url, int placeholder, int radius) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new ShapeTransformation(context, radius, false, 0, 0)).into(view);
    }

    /** Loads as a circle with a border of the given width (dp) and colour. */
    public static void load(Context context, ImageView view, String url, int placeholder, int borderWidth, int borderColor) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new ShapeTransformation(context, 0, true, borderWidth, borderColor)).into(view);
    }

    /** Loads as a circle. */
    public static void loadAvatar(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder, 0, 0);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context) {
        showToast(context, "网络连接失败，请检查网络设置");
    }

    /** Opens the dialler with the number filled in. */
    public static void callPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void sendSms(Context context, String phone, String body) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone))
                .putExtra("sms_body", body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static class ShapeTransformation extends BitmapTransformation {
        private final float radius;
        private final boolean circle;
        private final float border;
        private final int borderColor;

        ShapeTransformation(Context context, int radiusDp, boolean circle, int borderDp, int borderColor) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            this.radius = radiusDp * density;
            this.circle = circle;
            this.border = borderDp * density;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, width, height);
            float r = circle ? Math.min(width, height) / 2f : radius;
            canvas.drawRoundRect(rect, r, r, paint);
            if (border > 0) {
                Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(border);
                stroke.setColor(borderColor);
                rect.inset(border / 2, border / 2);
                canvas.drawRoundRect(rect, r - border / 2, r - border / 2, stroke);
            }
            return result;
        }

        @Override
        public String getId() {
            return "ShapeTransformation(" + radius + "," + circle + "," + border + "," + borderColor + ")";
        }
    }
}
