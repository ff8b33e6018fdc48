/* Stand-in for the Alibaba push SDK's CloudPushService: a local push service that registers this device and
 * keeps its state in memory; callbacks are answered on the main thread. */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String deviceId;

    public void register(Context context, final CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
        }
        final String id = deviceId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(id);
            }
        });
    }

    public void unbindAccount(final CommonCallback callback) {
        final boolean registered = deviceId != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (registered) {
                    callback.onSuccess("unbind");
                } else {
                    callback.onFailed("-1", "push service is not registered");
                }
            }
        });
    }
}
