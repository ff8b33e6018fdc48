/* Stand-in for the Alibaba push SDK's MiPushSystemNotificationActivity: opened from a system notification, it reads
 * the intent's "title", "summary" (or "content") and "extraMap" (a JSON object) and calls onMiPushSysNoticeOpened. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String summary = intent.getStringExtra("summary");
        onMiPushSysNoticeOpened(intent.getStringExtra("title"),
                summary != null ? summary : intent.getStringExtra("content"),
                MessageReceiver.parseExtraMap(intent.getStringExtra("extraMap")));
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
