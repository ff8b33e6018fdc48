/*
 * Shows centred short toasts with custom success and failure layouts, each built once and then
 * reused. Each show method ignores a null message. On the first call it inflates its layout
 * through ImageLoader.inflate on the application context and keeps the Toast and its tv_toast
 * TextView in static fields. Every call after that only sets the text and shows the same toast
 * again.
 */
package com.dalbenix.securitycommunity.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.logex.utils.ImageLoader;
import com.logex.utils.ViewInjector;
import com.dalbenix.securitycommunity.R;

public class ToastUtil extends ImageLoader {

    private static Toast successToast;
    private static TextView successTextView;

    private static Toast failureToast;
    private static TextView failureTextView;

    public static void showSuccess(Context context, String msg) {
        if (msg != null) {
            // The context matters only on this first call. The application context is used so the
            // cached toast doesn't hold on to an activity.
            if (successToast == null) {
                View layout = ImageLoader.inflate(context.getApplicationContext(), R.layout.layout_custom_success_toast_view);
                ViewInjector.inject(layout);

                successToast = new Toast(context.getApplicationContext());
                successToast.setView(layout);
                successToast.setDuration(Toast.LENGTH_SHORT);
                successToast.setGravity(Gravity.CENTER, 0, 0);
                successTextView = layout.findViewById(R.id.tv_toast);
            }
            successTextView.setText(msg);
            successToast.show();
        }
    }


    public static void showFailure(Context context, String msg) {
        if (msg != null) {
            if (failureToast == null) {
                View layout = ImageLoader.inflate(context.getApplicationContext(), R.layout.layout_custom_failure_toast_view);
                ViewInjector.inject(layout);

                failureToast = new Toast(context.getApplicationContext());
                failureToast.setView(layout);
                failureToast.setDuration(Toast.LENGTH_SHORT);
                failureToast.setGravity(Gravity.CENTER, 0, 0);
                failureTextView = layout.findViewById(R.id.tv_toast);
            }
            // Because the one Toast is reused, a new message replaces the text on the cached view.
            failureTextView.setText(msg);
            failureToast.show();
        }
    }
}
