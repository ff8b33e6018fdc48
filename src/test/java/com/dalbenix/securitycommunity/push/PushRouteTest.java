/*
 * Robolectric tests for how push data reaches the screens. The first test covers a notification
 * tap relayed through XiaoMiPushActivity into MainActivity. Other tests send intents whose
 * extraMap JSON carries a pushType and url that pick the page, and an intent with who=4 that opens
 * a web page. The last checks each MessageReceiver broadcast action against the LogUtil log. Every
 * test drives one AppHost, calls run between steps before asserting, and has its activities torn
 * down afterwards. Page checks read the URL last loaded into the WebView that sits first in
 * rl_web_view.
 */
package com.dalbenix.securitycommunity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.XiaoMiPushActivity;
import com.dalbenix.securitycommunity.ui.main.MainFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {
    /**
     * Only ever compared with the WebView's last loaded URL, so this address never has to serve
     * anything.
     */
    private static final String NOTICE = "http://127.0.0.1:1/EstateService/static/html/noticeDetail.html?autoId=6";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        // Runs after each test so the next one starts with no activities left over.
        host.destroyAll();
    }

    /**
     * Takes child 0 of rl_web_view in the top fragment's view as the WebView and returns the URL
     * its Robolectric shadow last recorded. The top fragment must be a page that has this layout.
     */
    private static String shownUrl(MainActivity main) {
        WebView web = (WebView) ((ViewGroup) main.getTopFragment().getView().findViewById(R.id.rl_web_view)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Gives MainActivity the same title and extraMap extras a push carries, so host.start can
     * deliver the push while the app is running.
     */
    private static Intent push(String title, String extraMap) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("title", title).putExtra("extraMap", extraMap);
    }

    @Test
    public void xiaomiNotificationOpensThePushedPageAndBackComesHome() {
        host.loginAsTestAccount();
        host.destroyAll(); // the app is closed when the notification is tapped
        // XiaoMiPushActivity must hand title and extraMap on to the activity it starts and then
        // finish itself.
        Activity xiaomi = host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoMiPushActivity.class)
                .putExtra("title", "停电通知").putExtra("summary", "今晚停电")
                .putExtra("extraMap", "{\"pushType\":\"NoticePush\",\"url\":\"" + NOTICE + "\"}"));
        // Peeking leaves the started intent queued, so the host can still bring MainActivity up
        // afterwards.
        Intent started = shadowOf(xiaomi).peekNextStartedActivity();
        assertEquals("停电通知", started.getStringExtra("title"));
        assertTrue(started.getStringExtra("extraMap").contains("NoticePush"));
        assertTrue(xiaomi.isFinishing());
        // Waits, with a limit of 3000, for MainActivity to appear, then gives it 300 more to open
        // the pushed page over the home.
        MainActivity main = host.runUntil(MainActivity.class, 3000);
        host.run(300);
        assertTrue(main.getTopFragment() instanceof WebViewFragment);
        assertEquals(NOTICE, shownUrl(main));

        // Back from the pushed page must land on MainFragment and keep MainActivity open, even
        // though the notification started the app.
        main.onBackPressed();
        host.run(500);
        assertTrue(main.getTopFragment() instanceof MainFragment);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void pushWhileRunningRoutesByType() {
        MainActivity main = (MainActivity) host.loginAsTestAccount();
        // TopicPush leaves the home on top even with a url. Only the praisepush and activity types
        // below open their url.
        host.start(push("话题", "{\"pushType\":\"TopicPush\",\"url\":\"" + NOTICE + "\"}"));
        host.run(300);
        assertTrue(main.getTopFragment() instanceof MainFragment);
        host.start(push("点赞", "{\"pushType\":\"praisepush\",\"url\":\"" + NOTICE + "\"}"));
        host.run(300);
        assertEquals(NOTICE, shownUrl(main));
        host.start(push("活动", "{\"pushType\":\"activity\"}")); // no url: the home
        host.run(300);
        assertTrue(main.getTopFragment() instanceof MainFragment);
        // The trailing &a=1 shows the url is loaded unchanged, query included, and the push title
        // becomes the page's title argument.
        host.start(push("活动", "{\"pushType\":\"activity\",\"url\":\"" + NOTICE + "&a=1\"}"));
        host.run(300);
        assertEquals(NOTICE + "&a=1", shownUrl(main));
        assertEquals("活动", main.getTopFragment().getArguments().getString("title"));
    }

    @Test
    public void adRouteOpensTheWebPageWithTitleAndUrl() {
        // Sets up AppHost's server before the activity starts; the returned object is not needed
        // here.
        AppHost.server();
        // who=4 with title and url is the combination MainActivity answers by opening
        // WebViewFragment with both.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("who", 4).putExtra("title", "广告详情").putExtra("url", NOTICE));
        host.run(300);
        MainActivity main = (MainActivity) host.top();
        assertTrue(main.getTopFragment() instanceof WebViewFragment);
        assertEquals(NOTICE, shownUrl(main));
        assertEquals("广告详情", main.getTopFragment().getArguments().getString("title"));
    }

    @Test
    public void eachPushBroadcastReachesItsHook() {
        // Pairs each MessageReceiver action with the start of the LogUtil message its hook writes.
        // The m7 id and the title extra reappear in the expected prefixes.
        String[][] kinds = {
                {MessageReceiver.ACTION_MESSAGE, "阿里推送消息来了"},
                {MessageReceiver.ACTION_NOTIFICATION, "推送通知,标题: 停水"},
                {MessageReceiver.ACTION_NOTIFICATION_OPENED, "打开推送通知,标题: 停水"},
                {MessageReceiver.ACTION_NOTIFICATION_REMOVED, "移除推送通知ID: m7"}};
        for (String[] kind : kinds) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(kind[0]).putExtra("messageId", "m7")
                    .putExtra("title", "停水").putExtra("summary", "明天停水").putExtra("content", "明天停水")
                    .putExtra("extraMap", "{\"pushType\":\"NoticePush\"}"));
            // Lets the broadcast reach its receiver before the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> logged = new ArrayList<>();
            // The log keeps every earlier message, but the prefixes differ, since neither
            // notification prefix starts with the other. So each action is still checked by its
            // own line.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtil")) {
                logged.add(item.msg);
            }
            // The action name is the failure message, naming the broadcast whose hook logged
            // nothing.
            assertTrue(kind[0], logged.stream().anyMatch(m -> m.startsWith(kind[1])));
        }
    }
}
