/*
 * Robolectric tests for the JavaScript bridge that the help page's WebView registers as
 * "appInstance", and for its file chooser. The first test calls the bridge's methods directly, as
 * page script would. The messageNO field of the JSON argument selects the action: a dial dialog,
 * an SMS dialog, a user lookup or the video help list. The results are checked as started intents,
 * loaded javascript: urls, server requests, toasts, EventBus events, reloads and fragment changes.
 * The second test opens the WebChromeClient file chooser three times and checks that the camera,
 * album and cancel choices each answer the ValueCallback once.
 */
package com.dalbenix.securitycommunity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.system.VideoHelpListFragment;
import com.dalbenix.securitycommunity.util.InteractiveObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private final AppHost host = new AppHost();
    /**
     * Filled by onEvent() only while this test is registered on EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /**
     * EventBus delivers any String posted while this object is registered.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private static android.view.View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returns the decor view so that text searches cover the whole dialog.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void pageCallsTheAppThroughAppInstance() throws InterruptedException {
        WebView web = WebPageTest.openHelp(host);
        MainActivity main = (MainActivity) host.top();
        // The same object the WebView exposes to page script; calling it directly skips
        // JavaScript.
        InteractiveObject page = (InteractiveObject) shadowOf(web).getJavascriptInterface("appInstance");
        // doCommon() returns the logged-in test account's id.
        assertEquals("u1002", page.doCommon());

        page.doTimePicker();
        host.run(200);
        host.clickText(latestDialog(), "确定");
        // The time in the javascript: url depends on the clock, so only its shape is checked: a
        // quoted run of digits.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("javascript:getTime\\('\\d+'\\)"));

        page.doChat("{\"messageNO\":\"Az_phone\",\"tabphone\":\"02887654321\"}");
        host.run(200);
        assertTrue(AppHost.visibleTexts(latestDialog()).contains("您是否拨打电话: 02887654321 ?"));
        AppHost.findText(latestDialog(), "拨打电话").performClick();
        // getNextStartedActivity() removes the intent it returns, so each check sees only the
        // latest start.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02887654321", dial.getDataString());
        page.doChat("{\"messageNO\":\"Az_sms\",\"tabphone\":\"02887654321\"}");
        host.run(200);
        AppHost.findText(latestDialog(), "发送短信").performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:02887654321", sms.getDataString());

        // Counting first lets the check below look only at requests made by groupMemberInfo.
        int asked = AppHost.server().requests().size();
        page.groupMemberInfo("{\"messageNO\":\"android_goUserMLQ\",\"easeid\":\"u1003\"}");
        host.run(500);
        assertTrue(AppHost.server().requests().subList(asked, AppHost.server().requests().size()).toString()
                .contains("user/getFriend"));
        // An unknown userid gives a toast instead of a chat.
        page.doChat("{\"messageNO\":\"1\",\"userid\":\"9999\"}");
        host.run(500);
        assertEquals("找不到这个人!", AppHost.toastText());

        // Registered only around these two calls, so events holds just their posts: "1" maps to
        // isHaveCollect and "0" to isNoneCollect.
        EventBus.getDefault().register(this);
        page.doIsCollection("1");
        page.doIsCollection("0");
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("isHaveCollect", "isNoneCollect"), events);

        // a login page calls login on the bridge's thread: logged in and reloaded twice, then the failure view
        int reloads = shadowOf(web).getReloadInvocations();
        List<Throwable> thrown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each call runs on its own thread and is joined; run(1500) then lets the work it
            // posted to the main thread finish.
            Thread bridge = new Thread(page::doZxlLogin);
            // An exception on another thread would not fail the test, so it is collected and
            // asserted empty.
            bridge.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
            bridge.start();
            bridge.join();
            host.run(1500);
        }
        assertEquals(List.of(), thrown);
        // Three login calls give two reloads; the third shows the failure view instead.
        assertEquals(reloads + 2, shadowOf(web).getReloadInvocations());
        assertEquals(android.view.View.VISIBLE, host.topView().findViewById(R.id.ll_loading_failed).getVisibility());

        // messageNO "2" opens the video help list.
        page.doChat("{\"messageNO\":\"2\"}");
        host.run(500);
        assertTrue(main.getTopFragment() instanceof VideoHelpListFragment);
    }

    @Test
    public void fileInputGetsTheCameraPhotoTheAlbumImageOrNothing() throws IOException {
        WebView web = WebPageTest.openHelp(host);
        MainActivity main = (MainActivity) host.top();
        List<Uri[]> answers = new ArrayList<>();
        // Every answer the page receives is recorded, so the count at the end proves each chooser
        // answered once.
        ValueCallback<Uri[]> input = answers::add;
        AppHost.mediaStore();

        // FileChooserParams is passed as null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, null);
        host.clickText(latestDialog(), "拍一张照片");
        // The camera intent carries the output uri the app chose for the photo.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(photo.getPath()).toPath(), new byte[]{1}); // the camera app writes the photo
        // RESULT_OK with no data: the photo is taken from the output uri that was just written.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, answers.get(0)[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, null);
        host.clickText(latestDialog(), "从相册选一张");
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album result carries the chosen image as the intent's data.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, answers.get(1)[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, null);
        host.clickText(latestDialog(), "取消");
        // Cancelling answers with an empty array rather than null, so the page's input is
        // released.
        assertEquals(0, answers.get(2).length);
        assertEquals(3, answers.size());
    }
}
