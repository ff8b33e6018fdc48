/*
 * Drives the login screen end to end under Robolectric through AppHost. AppHost launches the app,
 * advances its main looper with run and runUntil, and exposes the server whose users, SMS codes
 * and published versions the tests set up and read back. Each test seeds its own resident with
 * addUser, sets the device id the app reads from TelephonyManager, then types into and clicks the
 * real views. Server replies only arrive as the looper advances, so results are polled with
 * waitToast and waitDialog. tearDown destroys every activity the host started, so each test
 * launches the app fresh.
 */
package com.dalbenix.securitycommunity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.download.DownloadFileService;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.hyphenate.chatui.prefs.ChatManager;
import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Stored as the user's password so the server accepts a typed 123456; any other typed
     * password, such as 654321, is refused.
     */
    private static final String PWD_123456 = "E10ADC3949BA59AB"; // Md5Util.md5Half("123456"), as the app sends it
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        // Runs even when a test fails, so screens a failed test left open are not found by
        // runUntil in the next test.
        host.destroyAll();
    }

    /** A resident of its own for a test: communities c1,c2; lastToken null means never logged in. */
    private static String addUser(String phone, String lastToken) {
        // Defaults to two communities; the first login test checks that only the first of them,
        // c1, comes back selected.
        return addUser(phone, lastToken, "c1,c2");
    }

    private static String addUser(String phone, String lastToken, String communities) {
        // The server takes a user as one pipe-separated key=value record, with tUserId as u plus
        // the phone, e.g. u13600005101. When lastToken is null the lastPhoneToken field is left
        // out entirely. An empty string keeps the field with no value.
        AppHost.server().addUser("tUserId=u" + phone + "|phone=" + phone + "|password=" + PWD_123456 + "|name=住户"
                + "|nickName=n|sex=男|identityCard=|communities=" + communities + "|rooms=b1"
                + (lastToken == null ? "" : "|lastPhoneToken=" + lastToken));
        return phone;
    }

    private static void deviceId(String id) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's shadow sets the id the app reads as this device; it is compared with the
        // user's lastPhoneToken, as the first-login and new-device dialogs show.
        shadowOf(tm).setDeviceId(id);
    }

    private LoginActivity openLogin() {
        // Called only for its effect, before launch, so whatever server() prepares exists before
        // the app's first request.
        AppHost.server();
        host.launch();
        // launch starts the app's entry activity; runUntil waits, up to 5000 ms, until a
        // LoginActivity is on top.
        return host.runUntil(LoginActivity.class, 5000);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 150 ms lets click handlers and short posts finish before the caller asserts; server
        // round trips may need longer, hence waitToast and waitDialog.
        host.run(150);
    }

    private String waitToast(String expected) {
        // Polls at most 50 times 100 ms, about 5 s, and returns the latest toast even on timeout,
        // so the caller's assertEquals reports the text actually shown.
        for (int i = 0; i < 50 && !expected.equals(AppHost.toastText()); i++) {
            host.run(100);
        }
        return AppHost.toastText();
    }

    private Dialog waitDialog(String text) {
        for (int i = 0; i < 50; i++) {
            // Only the latest dialog is examined, and only while it is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()
                    && AppHost.visibleTexts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                return dialog;
            }
            host.run(100);
        }
        throw new AssertionError("no dialog with " + text);
    }

    /**
     * Empty phone, empty password and a wrong password are refused first. Then a first login with
     * no saved token asks before sending an SMS, and the server rejects a wrong code. A second
     * attempt within the minute reuses the same code, and that code opens home with the account
     * saved.
     */
    @Test
    public void loginToastsServerErrorThenFirstLoginSmsCheckOpensHome() {
        String phone = addUser("13600005101", null);
        deviceId("DEV-5101");
        LoginActivity login = openLogin();
        // With both fields empty the app refuses on its own, so the toast is already there after
        // the 150 ms click run.
        click(login, R.id.bt_login);
        assertEquals("请输入手机号!", AppHost.toastText());
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.bt_login);
        assertEquals("请输入登录密码!", AppHost.toastText());
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.bt_login);
        // This refusal comes from the server, so the test waits for the toast instead of reading
        // it at once.
        assertEquals("密码错误", waitToast("密码错误"));

        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login);
        // lastPhoneToken is null, so the app treats this as a first login and asks before sending.
        Dialog ask = waitDialog("您当前是首次登录，需要发送短信至手机号" + phone + " 验证？");
        host.clickText(ask.getWindow().getDecorView(), "发送");
        Dialog sms = waitDialog("短信验证");
        View smsView = sms.getWindow().getDecorView();
        // 2100 ms into the countdown its label still ends with the seconds-left suffix and resend
        // stays disabled.
        host.run(2100);
        assertTrue(((TextView) smsView.findViewById(R.id.tv_code_countdown)).getText().toString().endsWith("s后重新获取"));
        assertFalse(smsView.findViewById(R.id.tv_code_resend).isEnabled());
        // Confirming with no code typed is refused by the app before any request.
        host.clickText(smsView, "确定");
        assertEquals("请输入验证码!", AppHost.toastText());
        // Reads the code the server issued for this phone under the login-code purpose label.
        String code = AppHost.server().smsCode(phone, "登录验证码");
        ((EditText) smsView.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The typed code is certain to be wrong: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        host.clickText(smsView, "确定");
        assertFalse(sms.isShowing());
        assertEquals("验证码错误", waitToast("验证码错误")); // the server checks the typed code
        // A wrong code closes the SMS dialog but leaves the user on the login screen.
        assertTrue(host.top() instanceof LoginActivity);
        click(login, R.id.bt_login);
        host.clickText(waitDialog("首次登录").getWindow().getDecorView(), "发送");
        sms = waitDialog("短信验证");
        smsView = sms.getWindow().getDecorView();
        assertEquals(code, AppHost.server().smsCode(phone, "登录验证码")); // within the minute: no new code
        ((EditText) smsView.findViewById(R.id.et_verification_code)).setText(code);
        host.clickText(smsView, "确定");
        assertFalse(sms.isShowing());

        // Waits up to 10 s because login, saving and the home screen take several server round
        // trips.
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
        EaseUser saved = GsonUtil.getInstance().fromJson(ModulePreferences.getInstance().getString("user_json"), EaseUser.class);
        assertEquals("u" + phone, saved.getTUserId());
        // Of the user's two communities, c1 and c2, only the first is marked selected after login.
        assertTrue(saved.getUserCommunityList().get(0).isCommunitySelected());
        assertFalse(saved.getUserCommunityList().get(1).isCommunitySelected());
        // ChatManager's account history now has this user first, with auto-login turned on.
        assertEquals(phone, ChatManager.getInstance().getUsers().get(0).getPhone());
        assertTrue(ChatManager.getInstance().isAutoLogin());
    }
    /**
     * A saved token DEV-OLD with the device at DEV-NEW makes the app ask about a new device, and
     * 退出 there closes the login screen. On a second try the SMS countdown runs out, and a resend
     * issues a new code that invalidates the first. After more than a minute, a fresh 发送 sends a
     * code that logs in.
     */
    @Test
    public void newDeviceDialogExitsOrResendsCodeAfterCountdown() {
        String phone = addUser("13600005102", "DEV-OLD");
        deviceId("DEV-NEW");
        String ask = "与上次登录的设备不同，是否发送短信至手机号" + phone + " 验证？";
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login);
        host.clickText(waitDialog(ask).getWindow().getDecorView(), "退出");
        assertTrue(login.isFinishing());

        // A new LoginActivity is started because the previous one is finishing after 退出.
        login = (LoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login);
        host.clickText(waitDialog(ask).getWindow().getDecorView(), "发送");
        View sms = waitDialog("短信验证").getWindow().getDecorView();
        // Gives the send request time to reach the server before its code is read.
        host.run(300);
        String first = AppHost.server().smsCode(phone, "登录验证码");
        // Moves the main looper's clock 61 s at once, past the countdown, after which the label is
        // back at 60s and resend is enabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("60s", ((TextView) sms.findViewById(R.id.tv_code_countdown)).getText().toString());
        assertTrue(sms.findViewById(R.id.tv_code_resend).isEnabled());
        host.clickText(sms, "重新发送");
        host.run(500);
        String second = AppHost.server().smsCode(phone, "登录验证码");
        // A resend after the countdown produces a code different from the first.
        assertFalse(first.equals(second));
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(first);
        host.clickText(sms, "确定");
        // The first code no longer passes once a second one has been issued.
        assertEquals("验证码错误", waitToast("验证码错误"));
        click(login, R.id.bt_login);
        host.clickText(waitDialog(ask).getWindow().getDecorView(), "发送");
        sms = waitDialog("短信验证").getWindow().getDecorView();
        host.run(300); // a minute has passed since the first 发送: a new code is sent
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(AppHost.server().smsCode(phone, "登录验证码"));
        host.clickText(sms, "确定");
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
    }

    /**
     * A typed login and then the test-account link both reach home, where the test account's home
     * shows only its own community. A cold relaunch goes straight to home. The login history then
     * lists both accounts, newest first, and logging in again with the older one moves it to the
     * top instead of adding a third entry.
     */
    @Test
    public void testAccountAndTypedLoginFillHistoryAndSplashOpensHome() {
        String phone = addUser("13600005103", "", "c2"); // the device id Robolectric gives is null: token ""
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login);
        host.runUntil(MainActivity.class, 10000);
        login = (LoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // tv_get_test logs in with the built-in test account without typing anything.
        click(login, R.id.tv_get_test);
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
        EaseUser saved = GsonUtil.getInstance().fromJson(ModulePreferences.getInstance().getString("user_json"), EaseUser.class);
        assertEquals("13900000000", saved.getPhone());
        // Lets home finish loading before its visible texts are read.
        host.run(1000);
        List<String> home = AppHost.visibleTexts(host.topView());
        // The assertion message is the full text list, so a failure shows what home displayed.
        assertTrue(home.toString(), home.contains("阳光花园") && !home.contains("翠湖小区"));

        host.destroyAll();
        host.launch();
        // With a saved login, launch goes straight to MainActivity instead of the login screen.
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);

        login = (LoginActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText phoneField = login.findViewById(R.id.et_login_phone);
        // The phone field is pre-filled with the most recently used account, the test account.
        assertEquals("13900000000", phoneField.getText().toString());
        click(login, R.id.iv_login_history);
        // home, still loading behind, may show its own popup later: take the one the click showed
        PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(login, "historyPopup");
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_login_history);
        // Index 0 is the test account used last, index 1 the typed phone from before.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(phone, ((EaseUser) list.getAdapter().getItem(1)).getPhone());
        // Position 1 picks the older account; the null view still reaches the list's item-click
        // listener.
        list.performItemClick(null, 1, 1);
        assertEquals(phone, phoneField.getText().toString());
        // Choosing an entry fills the phone field and closes the popup.
        assertFalse(popup.isShowing());
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.bt_login); // the same phone again: moved to the top, not listed twice
        host.runUntil(MainActivity.class, 10000);
        List<EaseUser> history = ChatManager.getInstance().getUsers();
        assertEquals(2, history.size());
        assertEquals(phone, history.get(0).getPhone());
    }

    /**
     * Publishing version code 2 makes the update dialog appear as soon as the login screen opens.
     * 立即更新 starts DownloadFileService with the APK url under the server's base url. Running that
     * service by hand writes the file to the app's external Downloads folder and starts an install
     * view of it.
     */
    @Test
    public void newerVersionOnServerOffersUpdateThatDownloadsTheFile() throws Exception {
        StandInServer server = AppHost.server();
        server.publishVersion(2, "1.0.1", "1.0.1版: 支持摇一摇开门", false);
        try {
            LoginActivity login = openLogin();
            View dialog = waitDialog("1.0.1版: 支持摇一摇开门").getWindow().getDecorView();
            assertTrue(AppHost.visibleTexts(dialog).contains("发现新版本"));
            host.clickText(dialog, "立即更新");
            Intent service = shadowOf(login).getNextStartedService();
            assertEquals(DownloadFileService.class.getName(), service.getComponent().getClassName());
            assertEquals(server.baseUrl() + "EstateService/static/apk/SecurityCommunity.apk", service.getStringExtra("downloadUrl"));

            // Robolectric does not run started services, so the IntentService is built with the
            // captured intent and handleIntent is called on this thread.
            Robolectric.buildIntentService(DownloadFileService.class, service).create().handleIntent();
            File apk = new File(login.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "SecurityCommunity.apk");
            // The file served for version 2 is one line of text, so its exact bytes are compared.
            assertEquals("Security Community 1.0.1 (version 2)\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The download ends with an ACTION_VIEW of the package-archive MIME type, which hands
            // the file to the system installer.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Version 1 is restored in finally so later tests using the same server see no update
            // dialog, even if an assertion here fails.
            server.publishVersion(1, "1.0.0", "发现新版本,是否立即更新?", false);
        }
    }

    /**
     * Each non-empty field shows its clear icon, and the login button is selected while both
     * fields have text. The eye toggles the password between plain and hidden input types.
     * Clearing a field empties it, hides its icon and unselects the button.
     */
    @Test
    public void clearIconsAndPasswordEye() {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText pwd = login.findViewById(R.id.et_login_password);
        phone.setText("138");
        pwd.setText("secret");
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_phone_delete).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_pwd_delete).getVisibility());
        assertTrue(login.findViewById(R.id.bt_login).isSelected());

        click(login, R.id.iv_login_eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL, pwd.getInputType());
        // The caret sits at the end of the text after the switch; 6 is the length of secret.
        assertEquals(6, pwd.getSelectionEnd());
        click(login, R.id.iv_login_eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        click(login, R.id.iv_pwd_delete);
        assertEquals("", pwd.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.iv_pwd_delete).getVisibility());
        // Clearing the password alone, with the phone still filled, is enough to unselect the
        // button.
        assertFalse(login.findViewById(R.id.bt_login).isSelected());
        click(login, R.id.iv_phone_delete);
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.iv_phone_delete).getVisibility());
    }
}
