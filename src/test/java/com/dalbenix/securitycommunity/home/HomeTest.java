/*
 * Drives the logged-in home screen through a shared AppHost and the test server reached by
 * AppHost.server(): community title and key carousel, notices, menus, community switching, remote,
 * password and shake unlock, key renaming and pictures, the gate background and back handling.
 * Most tests start with home(), which logs in and waits until a gate name shows. waitFor polls the
 * host 100 at a time for up to ten real seconds and fails with the top view's visible texts. Tests
 * that change the server version or the app's base URL reset them in finally blocks, and tearDown
 * destroys every launched activity after each test.
 */
package com.dalbenix.securitycommunity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.logex.fragmentation.BaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /**
     * Waits until the gate name text is non-empty, the point at which the key carousel has
     * content, so callers can read keys and titles right away.
     */
    private MainActivity home() {
        MainActivity main = (MainActivity) host.loginAsTestAccount();
        waitFor(() -> text(R.id.tv_gate_name).length() > 0);
        return main;
    }

    /**
     * Reads a TextView by id from the current top view; a missing id gives a NullPointerException
     * and a view of another type a ClassCastException, either of which fails the test.
     */
    private String text(int id) {
        return ((TextView) host.topView().findViewById(id)).getText().toString();
    }

    /**
     * Simple class name of MainActivity's top fragment, so tests compare screens by name strings;
     * a top activity of another class throws ClassCastException.
     */
    private String top() {
        return ((MainActivity) host.top()).getTopFragment().getClass().getSimpleName();
    }

    /**
     * Polls done, running the host 100 at a time, until it holds or ten seconds of wall-clock time
     * pass. The final assert evaluates done again, so a condition that turns true on the last step
     * still passes, and a failure message lists the top view's visible texts.
     */
    private void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(AppHost.visibleTexts(host.topView()).toString(), done.getAsBoolean());
    }

    /**
     * Waits until the latest Robolectric dialog is showing and its visible texts contain text,
     * then returns its decor view so callers click inside that dialog only.
     */
    private View dialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Content view of the latest popup window, after asserting that it shows.
     */
    private View popup() {
        PopupWindow popup = popup(true);
        return popup.getContentView();
    }

    /** The texts of the unlock popup when it shows, else none. */
    private static List<String> unlockTexts() {
        // An empty list means no unlock popup: the latest popup must be showing and hold the
        // open-door status view, so another popup, or none at all, also gives an empty list.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() || popup.getContentView().findViewById(R.id.tv_open_door_status) == null
                ? List.of() : AppHost.visibleTexts(popup.getContentView());
    }

    /**
     * Clicks each row whose subtree holds the name, passing the child index as both position and
     * id. Only rows laid out as children are searched, so a community scrolled off screen is never
     * clicked.
     */
    private void pickCommunity(String name) {
        android.widget.ListView list = host.topView().findViewById(R.id.lv_my_community);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.findText(list.getChildAt(i), name) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        host.run(300);
    }

    /**
     * Asserts the latest popup's showing state and returns it; if no popup was ever shown, the
     * call on null throws NullPointerException.
     */
    private PopupWindow popup(boolean showing) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(showing, popup.isShowing());
        return popup;
    }

    /**
     * Counts recorded server requests whose path ends with api. Tests compare counts before and
     * after an action, e.g. 3 before a refresh and 4 after, to prove one more call was made.
     */
    private static int count(String api) {
        int n = 0;
        for (String request : AppHost.server().requests()) {
            n += request.endsWith(api) ? 1 : 0;
        }
        return n;
    }

    /**
     * Presses back on the top activity, then runs 300 so the fragment change settles before the
     * next top() check.
     */
    private void back() {
        host.top().onBackPressed();
        host.run(300);
    }

    /** The threads the home's key loading ends on (it posts "showFirstGate" from its callbacks). */
    public static class KeysLoaded {
        /**
         * Records the thread of each showFirstGate message; the home test expects exactly one
         * entry, the main looper's thread.
         */
        final List<Thread> threads = new ArrayList<>();

        /**
         * With EventBus's default thread mode the handler runs on the posting thread, so the
         * recorded thread is the one that posted.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.dalbenix.securitycommunity.bean.EventBusMessage message) {
            if ("showFirstGate".equals(message.getMessage())) {
                threads.add(Thread.currentThread());
            }
        }
    }

    @Test
    public void homeShowsCommunityMenusStoredKeysNoticesAndTheUpdatePrompt() {
        // Version 2 is published before login so the update dialog appears; the finally block
        // unregisters the subscriber and publishes version 1 again even if home() fails, so later
        // tests see neither.
        AppHost.server().publishVersion(2, "1.1.0", "有新版本1.1.0", false);
        KeysLoaded loaded = new KeysLoaded();
        org.greenrobot.eventbus.EventBus.getDefault().register(loaded);
        try {
            home();
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(loaded);
            AppHost.server().publishVersion(1, "1.0.0", "发现新版本,是否立即更新?", false);
        }
        assertEquals(List.of(Looper.getMainLooper().getThread()), loaded.threads); // once, on the main thread
        List<String> texts = AppHost.visibleTexts(host.topView());
        assertEquals("阳光花园", text(R.id.tv_title));
        assertEquals("东大门", text(R.id.tv_gate_name));
        // The home grid lists these entries but not the repair entry, which only the more menu
        // shows in menusAndTheMoreMenuOpenTheirScreens.
        assertTrue(texts.toString(), texts.containsAll(List.of("用户指南", "钥匙管理", "密码开锁", "联系物业", "更多", "清明节安全提示")));
        assertFalse(texts.contains("报修"));
        List<String> stored = new ArrayList<>();
        // The keys are also read back from the local store for community c1, and must be in the
        // same order as on screen.
        for (GateMachineByBuildingIdAndUserId gate : UserDataHelper.queryGateMachinesByCommunity("c1")) {
            stored.add(gate.getGateMachineNickName());
        }
        assertEquals(List.of("东大门", "2栋单元门"), stored);
        assertEquals("b2", UserDataHelper.findAllUserBuildings().get(0).getBuildingId());
        // dialog waits for the update prompt with the published text; the prompt must offer the
        // update button.
        assertTrue(AppHost.visibleTexts(dialog("有新版本1.1.0")).contains("立即更新"));
    }

    @Test
    public void noticesRefreshOpenTheirPageAndTheListForTheCommunity() {
        home();
        // Request count before the pull, so exactly one more announcement request proves the
        // pull-to-refresh reloaded the notices.
        int before = count("notice/getTheLatestAnnouncement2");
        View layout = host.topView().findViewById(R.id.pr_layout);
        long t = android.os.SystemClock.uptimeMillis();
        // A hand-made drag on the refresh layout: ACTION_DOWN at y 10, ACTION_MOVE to 200 and then
        // 600, then ACTION_UP, all at x 100 and 50 ms apart, a pull of 590 px.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 100, 10, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 2, 100, 200, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, 2, 100, 600, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, 1, 100, 600, 0));
        // Waits for the extra request and for the header to show its pull-down label again, which
        // marks the end of the refresh.
        waitFor(() -> count("notice/getTheLatestAnnouncement2") == before + 1 && AppHost.visibleTexts(layout).contains("下拉刷新"));
        assertTrue(AppHost.visibleTexts(layout).contains("清明节安全提示"));

        // Tapping the notice opens a WebViewFragment whose url argument points at the notice
        // detail page.
        host.clickText(host.topView(), "清明节安全提示");
        assertEquals("WebViewFragment", top());
        assertTrue(((BaseFragment) ((MainActivity) host.top()).getTopFragment()).getArguments().getString("url").contains("noticeDetail.html"));
        back();
        // The more-notices link opens the notice list for community c1, passed in its communityId
        // argument.
        host.topView().findViewById(R.id.tv_notice_more).performClick();
        host.run(300);
        assertEquals("NoticeListFragment", top());
        assertEquals("c1", ((MainActivity) host.top()).getTopFragment().getArguments().getString("communityId"));
    }

    @Test
    public void switchingCommunityShowsItsKeysAndNoticesAndTheChosenOneComesBack() {
        host.loginAs("13800138000", "123456");
        waitFor(() -> text(R.id.tv_gate_name).length() > 0);
        assertEquals("阳光花园", text(R.id.tv_title));

        // Tapping the title opens the community picker.
        host.clickText(host.topView(), "阳光花园");
        assertEquals("MyCommunityFragment", top());
        pickCommunity("翠湖小区");
        // A notice of the second community appearing shows its data has loaded.
        waitFor(() -> AppHost.visibleTexts(host.topView()).contains("翠湖小区垃圾分类"));
        assertEquals("翠湖小区", text(R.id.tv_title));
        assertEquals("翠湖正门", text(R.id.tv_gate_name));

        // Destroying and relaunching checks that the chosen community survives a restart; the
        // second round switches back so the first community is the stored choice again for other
        // tests.
        host.destroyAll();
        host.launch();
        host.runUntil(MainActivity.class, 5000);
        waitFor(() -> text(R.id.tv_gate_name).length() > 0);
        assertEquals("翠湖小区", text(R.id.tv_title));
        host.clickText(host.topView(), "翠湖小区");
        pickCommunity("阳光花园");
        host.destroyAll();
        host.launch();
        host.runUntil(MainActivity.class, 5000);
        waitFor(() -> text(R.id.tv_gate_name).length() > 0);
        assertEquals("阳光花园", text(R.id.tv_title));
    }

    @Test
    public void menusAndTheMoreMenuOpenTheirScreens() {
        MainActivity main = home();
        host.clickText(host.topView(), "用户指南");
        assertEquals("WebViewFragment", top());
        back();
        host.clickText(host.topView(), "钥匙管理");
        assertEquals("KeyManageFragment", top());
        back();
        host.clickText(host.topView(), "联系物业");
        // The contact entry asks before dialling; the dial intent leaves the app and lands in
        // host.outside, so the test removes it and checks its tel: URI.
        host.clickText(dialog("您是否拨打电话: 02887654321 ?"), "拨打电话");
        assertEquals("tel:02887654321", host.outside.remove(0).getDataString());

        // The more menu lists all six entries in this order, including repair and complaint, which
        // the home grid hides.
        host.clickText(host.topView(), "更多");
        List<String> more = AppHost.visibleTexts(host.topView().findViewById(R.id.rv_index_menu_more));
        assertEquals(List.of("用户指南", "钥匙管理", "密码开锁", "联系物业", "报修", "投诉"), more);
        host.clickText(host.topView(), "报修");
        assertEquals("RepairListFragment", top());
        back();
        host.clickText(host.topView(), "投诉");
        assertEquals("ComplaintListFragment", top());
        back();
        host.clickText(host.topView(), "联系物业");
        host.clickText(dialog("02887654321"), "拨打电话");
        assertEquals("tel:02887654321", host.outside.remove(0).getDataString());
        // Password unlock first shows a safety notice dialog.
        host.clickText(host.topView(), "密码开锁");
        assertNotNull(dialog("为了您的安全"));
    }

    @Test
    public void remoteUnlockOpensTheGateOrShowsTheFailureTipAndUploadsTheRecord() {
        home();
        // Baseline record counts, for g1 with result 1 (opened) and for g3 with result 0 (failed);
        // each must later grow by one.
        int opened = records("g1", "1");
        int failed = records("g3", "0");
        currentKey().performClick();
        host.clickText(dialog("您是否要开锁"), "确定开锁");
        waitFor(() -> unlockTexts().contains("开锁成功"));
        // The opened-door command is only checked when the server's gate port is 8266; otherwise
        // the popup and the record alone show the unlock.
        if (AppHost.server().gatePort() == 8266) {
            assertTrue(AppHost.server().openedDoors().contains("10000001 u1002"));
        }
        waitFor(() -> records("g1", "1") == opened + 1);
        // Idling the main looper 5 s of app time closes the success popup, so unlockTexts is empty
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(), unlockTexts());

        // the server address changed to a host without a gate machine: the failure is told at once, not after 10 s
        int unreached = records("g1", "0");
        // The base URL is a static shared by every later test, so the saved value is put back in
        // finally.
        String address = com.dalbenix.securitycommunity.util.UrlConstants.baseUrl;
        com.dalbenix.securitycommunity.util.UrlConstants.baseUrl = "http://127.0.0.2:" + AppHost.server().httpPort() + "/";
        try {
            currentKey().performClick();
            host.clickText(dialog("您是否要开锁"), "确定开锁");
            // Up to 50 rounds of 100 ms real time, 5 s in all, idling the looper each round until
            // a failure record for g1 arrives. The looper clock is never advanced here, so a
            // record proves the failure came before any 10 s timeout.
            for (int i = 0; i < 50 && records("g1", "0") == unreached; i++) {
                AppHost.sleep(100); // real time for the gate socket and the record; the app's clock stands still
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(unreached + 1, records("g1", "0"));
        } finally {
            com.dalbenix.securitycommunity.util.UrlConstants.baseUrl = address;
        }
        // 16 s of looper time lets the popup and timers of the failed attempt run out before the
        // next case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        // the type 0 gate does not answer the open command: the failure tip after 10 s
        ((ViewPager) host.topView().findViewById(R.id.vp_my_key)).setCurrentItem(
                ((ViewPager) host.topView().findViewById(R.id.vp_my_key)).getCurrentItem() + 1);
        // Moving the pager one page forward selects the second key; its name confirms the switch.
        host.run(300);
        assertEquals("2栋单元门", text(R.id.tv_gate_name));
        // The unlock is started by posting a RemoteOpenDoor message on the default EventBus
        // instead of tapping the key.
        com.dalbenix.securitycommunity.bean.EventBusMessage open = new com.dalbenix.securitycommunity.bean.EventBusMessage();
        open.setMessage("RemoteOpenDoor");
        org.greenrobot.eventbus.EventBus.getDefault().post(open);
        host.clickText(dialog("您是否要开锁"), "确定开锁");
        // Before the looper clock moves on, only the toast shows and no failure tip; after idleFor
        // adds 10 s the tip appears and one failure record for g3 follows.
        waitFor(() -> "不支持的门口机类型".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unlockTexts().contains("开锁失败,门禁可能故障"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(unlockTexts().contains("开锁失败,门禁可能故障"));
        waitFor(() -> records("g3", "0") == failed + 1);

        // gesture password on: it is asked first
        com.hyphenate.chatui.prefs.ChatManager.getInstance().putBoolean("u1002IsOpenDoorGesturePwd", true);
        host.run(6000);
        org.greenrobot.eventbus.EventBus.getDefault().post(open);
        host.run(300);
        assertEquals("ChangeGesturePwdFragment", top());
    }

    @Test
    public void passwordUnlockShowsTheGatePasswordsRefreshesAndSharesThem() {
        home();
        host.clickText(host.topView(), "密码开锁");
        AppHost.findText(dialog("为了您的安全"), "密码开锁").performClick();
        View pop = popup();
        // Sharing before the password has loaded only shows the fetching toast.
        pop.findViewById(R.id.btn_share_password).performClick();
        assertEquals("正在获取动态密码请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals("东大门", ((TextView) pop.findViewById(R.id.tv_gate_name)).getText().toString());
        waitFor(() -> digits(pop).equals(AppHost.server().gatePassword("10000001"))); // type 1: from the gate socket
        String shown = digits(pop);
        // Once loaded, share sends out an intent that wraps, in EXTRA_INTENT, a text intent with
        // the six shown digits, and the popup closes.
        pop.findViewById(R.id.btn_share_password).performClick();
        host.run(200);
        Intent share = host.outside.remove(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示例门禁动态开锁密码: " + shown, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(popup(false).isShowing());

        ViewPager keys = host.topView().findViewById(R.id.vp_my_key);
        keys.setCurrentItem(keys.getCurrentItem() + 1);
        host.run(300);
        host.clickText(host.topView(), "密码开锁");
        host.clickText(dialog("为了您的安全"), "密码开锁");
        // The content view captured earlier is read again, so the reopened popup reuses it for the
        // second gate.
        assertEquals("2栋单元门", ((TextView) pop.findViewById(R.id.tv_gate_name)).getText().toString());
        waitFor(() -> digits(pop).equals(AppHost.server().gatePassword("10000003"))); // type 0: from the server
        // After 60 s of looper time the app asks the server for the dynamic password again, seen
        // as exactly one more request.
        int asked = count("gate/getDynamicPassword");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> count("gate/getDynamicPassword") == asked + 1);
    }

    /**
     * Joins the numbers of the six number views, read by reflection through getCurrentNum, into
     * one string; for digits 4,0,1,9,2,7 it returns 401927. A view without that method makes the
     * call throw.
     */
    private static String digits(View pop) {
        StringBuilder digits = new StringBuilder();
        for (int id : new int[] {R.id.numberMorphView1, R.id.numberMorphView2, R.id.numberMorphView3,
                R.id.numberMorphView4, R.id.numberMorphView5, R.id.numberMorphView6}) {
            digits.append((int) ReflectionHelpers.callInstanceMethod(pop.findViewById(id), "getCurrentNum"));
        }
        return digits.toString();
    }

    @Test
    public void shakesOpenTheSelectedGateOnlyWhenTheShakeSettingIsOn() {
        // An accelerometer is added to the shadow sensor manager before home(), so the app can
        // find one when it registers.
        shadowOf((SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = home();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        String setting = main.getString(R.string.pre_shake_open_door);
        // With the shake setting off, a strong reading of 30 on each axis followed by a resting
        // reading of 0 must open nothing.
        com.dalbenix.securitycommunity.util.ModulePreferences.getInstance().put(setting, false);
        shake(sensors, 30);
        shake(sensors, 0);
        host.run(1500);
        assertEquals(List.of(), unlockTexts());
        com.dalbenix.securitycommunity.util.ModulePreferences.getInstance().put(setting, true);
        // With the setting on, the strong reading alone opens nothing within 1.5 s; only the
        // following zero reading leads to the success popup.
        shake(sensors, 30);
        host.run(1500);
        assertEquals(List.of(), unlockTexts());
        shake(sensors, 0);
        waitFor(() -> unlockTexts().contains("开锁成功"));
    }

    /**
     * Sleeps 2.1 s of real time first, so events are more than two seconds apart, then sends one
     * accelerometer event with the same value on x, y and z, timestamped with System.nanoTime().
     */
    private void shake(SensorManager sensors, float value) {
        AppHost.sleep(2100);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {value, value, value}).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void longPressRenamesTheKeyAndChangesItsPicture() throws Exception {
        // A separate user with one community and room is added, so the rename and the new picture
        // leave the shared test account alone.
        AppHost.server().addUser("tUserId=u7071|phone=13600007071|password=E16C2011D3C57871|name=钥匙|nickName=k|sex=男"
                + "|identityCard=|communities=c1|rooms=b2");
        MainActivity main = (MainActivity) host.loginAs("13600007071", "123456");
        waitFor(() -> text(R.id.tv_gate_name).length() > 0);
        // Long-pressing the current key opens its options dialog.
        currentKey().performLongClick();
        host.clickText(dialog("修改钥匙名称"), "修改钥匙名称");
        assertEquals("UpdateGateNameNextFragment", top());
        ((TextView) host.topView().findViewById(R.id.et_gate_name)).setText("我家东门");
        host.topView().findViewById(R.id.bt_submit).performClick();
        // Saving returns to MainFragment, and the carousel shows the new name.
        waitFor(() -> "MainFragment".equals(top()) && "我家东门".equals(text(R.id.tv_gate_name)));

        currentKey().performLongClick();
        host.clickText(dialog("修改钥匙图片"), "修改钥匙图片");
        host.clickText(dialog("从相册选一张"), "从相册选一张");
        // The album result hands back the picture path as a one-element string list in
        // select_result.
        shadowOf(main).receiveResult(host.outside.remove(0), android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture(main)))));
        String cropped = crop(main);
        waitFor(() -> "更新钥匙图片成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The current key's tag is its gate object; its photo URL must equal the cropped file's
        // path.
        assertEquals(cropped, ((GateMachineByBuildingIdAndUserId) currentKey().getTag()).getGatePhotoUrl());
    }

    /**
     * Writes a blank 90x60 PNG named picture.png into the activity's cache directory, replacing
     * any earlier one, and returns its path.
     */
    private static String picture(android.app.Activity main) throws java.io.IOException {
        java.io.File file = new java.io.File(main.getCacheDir(), "picture.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(90, 60, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The crop screen the home started: crops, hands its result back; returns the cropped picture's path. */
    private String crop(MainActivity main) {
        // Waits up to 3000 for the crop activity and runs 500 so it lays out before the confirm
        // click. The returned path comes from the OutputUri extra of the intent that started the
        // crop screen.
        com.dalbenix.securitycommunity.ui.CropAvatarActivity crop =
                host.runUntil(com.dalbenix.securitycommunity.ui.CropAvatarActivity.class, 3000);
        host.run(500);
        crop.findViewById(R.id.tv_crop_ok).performClick();
        host.returnResult(crop, main);
        return ((android.net.Uri) crop.getIntent().getParcelableExtra("com.kevin.crop.OutputUri")).getPath();
    }

    @Test
    public void gateBackgroundFromTheCameraIsCroppedShownAndKept() throws Exception {
        MainActivity main = home();
        AppHost.mediaStore();
        host.topView().findViewById(R.id.iv_update_gate_bg).performClick();
        host.clickText(dialog("修改背景"), "拍一张照片");
        // The test writes a picture to the camera intent's EXTRA_OUTPUT path, then reports
        // RESULT_OK with null data, as the app reads the photo from that path.
        Intent camera = host.outside.remove(0);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(java.nio.file.Paths.get(picture(main)), java.nio.file.Paths.get(out.getPath()),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        String cropped = crop(main);
        // The cropped path is kept in ModulePreferences under IndexGateBgPath, and the background
        // image view must hold a drawable.
        assertEquals(cropped, com.dalbenix.securitycommunity.util.ModulePreferences.getInstance().getString("IndexGateBgPath"));
        assertNotNull(((android.widget.ImageView) host.topView().findViewById(R.id.iv_gate_content_bg)).getDrawable());
    }

    @Test
    public void avatarOpensThePersonCentreAndBackTwiceLeaves() {
        MainActivity main = home();
        host.topView().findViewById(R.id.iv_user_avatar).performClick();
        host.run(300);
        assertEquals("PersonFragment", top());
        back();
        assertEquals("MainFragment", top());
        // From MainFragment the first back shows one toast; the second adds none and the activity
        // is still not finishing.
        int toasts = ShadowToast.shownToastCount();
        back();
        assertEquals("再按一次回到桌面!", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    /**
     * The key on screen is the pager child whose left edge equals the pager's scroll offset; if
     * none lines up, as in the middle of a page change, it fails with an AssertionError.
     */
    private View currentKey() {
        ViewPager keys = host.topView().findViewById(R.id.vp_my_key);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i).getLeft() == keys.getScrollX()) {
                return keys.getChildAt(i);
            }
        }
        throw new AssertionError("no key showing");
    }

    /**
     * Counts uploaded unlock records of user u1002 in community c1 with the given gate and result;
     * a record missing any of these keys throws NullPointerException.
     */
    private static int records(String gate, String result) {
        int n = 0;
        for (Map<String, String> r : AppHost.server().unlockRecords()) {
            n += r.get("tUserId").equals("u1002") && r.get("gateMachineId").equals(gate) && r.get("result").equals(result)
                    && r.get("communityId").equals("c1") ? 1 : 0;
        }
        return n;
    }
}
