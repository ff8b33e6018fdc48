/*
 * Runs when a MiPush system notification is opened. The base class reports the title, content and
 * extras, and the extras map is turned into JSON. That JSON is sent as extraMap, with the title,
 * to MainActivity, which treats the pair as a push when both are non-null. This activity then
 * finishes, and the content is only logged.
 */
package com.dalbenix.securitycommunity.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;

import java.util.Map;

public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        LogUtil.i("小米推送打开, title: " + title + ", content: " + content + ", extMap: " + extMap);
        String extraMap = GsonUtil.getInstance().toJson(extMap);
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("title", title)
                .putExtra("extraMap", extraMap));
        finish();
    }
}
