/*
 * Handles callbacks from the Alibaba Cloud push SDK for pass-through messages and for
 * notifications being shown, opened and removed. Each override first runs the base class handling
 * and then only logs the received fields; nothing is stored or forwarded from here.
 */
package com.hyphenate.chatui.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.logex.utils.LogUtil;

import java.util.Iterator;
import java.util.Map;

public class AliMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);

        LogUtil.i("阿里推送消息来了\n推送人: " + cPushMessage.getTitle()
                + "\n推送内容: " + cPushMessage.getContent()
                + "\n消息id: " + cPushMessage.getMessageId());
    }

    /**
     * Logs one line per extras value, each line repeating the title and summary; the map keys are
     * not logged, and an empty map produces no log at all.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extras) {
        super.onNotification(context, title, summary, extras);
        Iterator<String> iterator = extras.values().iterator();
        while (iterator.hasNext()) {
            LogUtil.i("推送通知," +
                    "标题: " + title +
                    "  推送内容: " + summary +
                    " 额外信息: " + iterator.next());
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        super.onNotificationOpened(context, title, summary, extraMap);
        LogUtil.i("打开推送通知," +
                "标题: " + title +
                "  推送内容: " + summary +
                " 推送额外信息: " + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        super.onNotificationRemoved(context, messageId);
        LogUtil.i("移除推送通知ID: " + messageId);
    }
}
