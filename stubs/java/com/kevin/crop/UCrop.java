/* Stand-in for the com.kevin.crop library: builds the intent for the crop activity and reads its result. */
package com.kevin.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class UCrop {
    private final Intent intent = new Intent();
    private Class<?> targetActivity;

    private UCrop(Uri source, Uri destination) {
        intent.putExtra("com.kevin.crop.InputUri", source);
        intent.putExtra("com.kevin.crop.OutputUri", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withTargetActivity(Class<?> activity) {
        targetActivity = activity;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra("com.kevin.crop.AspectRatioSet", true);
        intent.putExtra("com.kevin.crop.AspectRatioX", x);
        intent.putExtra("com.kevin.crop.AspectRatioY", y);
        return this;
    }

    public void start(Context context, Fragment fragment) {
        intent.setClass(context, targetActivity);
        fragment.startActivityForResult(intent, 69);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("com.kevin.crop.OutputUri");
    }
}
