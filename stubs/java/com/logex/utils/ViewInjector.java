/* Stand-in for the com.logex utils library: screen adaptation to a design drawn at twice its dp size (750 x 1344 px = 375 x 672 dp). */
package com.logex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewInjector {

    private static float designDensity(DisplayMetrics dm, boolean byWidth, int designWidth, int designHeight) {
        return byWidth ? dm.widthPixels * 2f / designWidth : dm.heightPixels * 2f / designHeight;
    }

    /** Sets the context's density so the design's width (or height) fills the screen; later inflations follow it. */
    public static void adaptScreen(Context context, boolean byWidth, int designWidth, int designHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = designDensity(dm, byWidth, designWidth, designHeight);
        dm.scaledDensity = density * dm.scaledDensity / dm.density;
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Rescales a view inflated outside an adapted context (application context, dialogs) to the design density. */
    public static void inject(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        float ratio = designDensity(dm, true, 750, 1344) / dm.density;
        if (Math.abs(ratio - 1f) > 0.01f) {
            scale(view, ratio);
        }
    }

    private static void scale(View view, float ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = (int) (lp.width * ratio);
            if (lp.height > 0) lp.height = (int) (lp.height * ratio);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins((int) (mlp.leftMargin * ratio), (int) (mlp.topMargin * ratio),
                        (int) (mlp.rightMargin * ratio), (int) (mlp.bottomMargin * ratio));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * ratio), (int) (view.getPaddingTop() * ratio),
                (int) (view.getPaddingRight() * ratio), (int) (view.getPaddingBottom() * ratio));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), ratio);
            }
        }
    }
}
