/*
 * Checks the person centre reached from home's avatar: its rows open their fragments, share and
 * dial intents leave the app, the update check talks to the server, and logout clears the saved
 * state. Tests log in through AppHost with loginAsTestAccount or loginAs and open the centre with
 * openPersonCentre, which UserInfoTest also uses. After each click the top fragment is read from
 * MainActivity. Intents sent outside the app are read from host.outside, whose last element is the
 * one just sent.
 */
package com.dalbenix.securitycommunity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.download.DownloadFileService;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.community.MyCommunityFragment;
import com.dalbenix.securitycommunity.ui.home.PersonFragment;
import com.dalbenix.securitycommunity.ui.person.ChangePwdFragment;
import com.dalbenix.securitycommunity.ui.person.UserInfoFragment;
import com.dalbenix.securitycommunity.ui.system.AboutFragment;
import com.dalbenix.securitycommunity.ui.system.FeedBackFragment;
import com.dalbenix.securitycommunity.ui.system.GesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.SettingFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.hyphenate.chatui.prefs.ChatManager;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /** Home -> the avatar opens the person centre (the way a user gets there). */
    static MainActivity openPersonCentre(AppHost host, MainActivity main) {
        // Waits 500 ms for home to load before clicking its avatar, then 300 ms for the fragment
        // to open; returns the same activity so callers can chain.
        host.run(500);
        host.topView().findViewById(R.id.iv_user_avatar).performClick();
        host.run(300);
        assertTrue(main.getTopFragment() instanceof PersonFragment);
        return main;
    }

    /**
     * Clicks a view of the top screen by id and returns the fragment on top afterwards, so the
     * caller can check which screen opened.
     */
    private Object clickRow(MainActivity main, int id) {
        host.topView().findViewById(id).performClick();
        host.run(300);
        return main.getTopFragment();
    }

    /**
     * The centre shows the test account's nickname. Each of the seven rows opens its own fragment,
     * and back returns to the centre each time. The title bar's right image opens settings.
     */
    @Test
    public void personCentreShowsUserAndOpensRowsAndSettings() {
        MainActivity main = openPersonCentre(host, (MainActivity) host.loginAsTestAccount());
        assertEquals("体验", ((TextView) host.topView().findViewById(R.id.tv_mine_name)).getText().toString());
        // rows and opened are matched by index: rows[i] must open opened[i].
        int[] rows = {R.id.rl_mine_info, R.id.setting_my_community, R.id.setting_account_pwd, R.id.setting_gesture_pwd,
                R.id.setting_my_help, R.id.setting_my_feedback, R.id.setting_about_app};
        Class<?>[] opened = {UserInfoFragment.class, MyCommunityFragment.class, ChangePwdFragment.class,
                GesturePwdFragment.class, WebViewFragment.class, FeedBackFragment.class, AboutFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(opened[i], clickRow(main, rows[i]).getClass());
            // Back pops the opened fragment so the next row is clicked on the centre again.
            main.onBackPressed();
            host.run(200);
        }
        // The right image has no id to look up, so it is reached by position: the title bar's
        // child 2, then that child's first child.
        ViewGroup titleBar = host.topView().findViewById(R.id.title_bar);
        ((ViewGroup) titleBar.getChildAt(2)).getChildAt(0).performClick(); // the title's right image
        host.run(300);
        assertTrue(main.getTopFragment() instanceof SettingFragment);
    }

    /**
     * Share sends an ACTION_SEND, wrapped in an ACTION_CHOOSER, whose text carries a share code
     * and a download link with a shareCode query.
     */
    @Test
    public void shareSendsCodeAndLink() {
        MainActivity main = openPersonCentre(host, (MainActivity) host.loginAsTestAccount());
        clickRow(main, R.id.setting_app_share);
        // 1500 ms lets any request behind the share row complete before the last outside intent is
        // read.
        host.run(1500);
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The pattern accepts any non-space code and host, so it holds for whatever values the
        // server returns.
        assertTrue(text, text.matches("这款安之盾App不错,分享码:\\S+,下载链接: http://\\S+download.html\\?shareCode=\\S+"));
    }

    /**
     * With version 1 published the check toasts that the app is current. After version 99 is
     * published the check shows a dialog, and 立即更新 starts DownloadFileService with an .apk url.
     * The customer service row's 呼叫 dials the number from the app's string resources.
     */
    @Test
    public void checkUpdateAndCallCustomerService() {
        MainActivity main = openPersonCentre(host, (MainActivity) host.loginAsTestAccount());
        clickRow(main, R.id.setting_check_app_update);
        host.run(1500);
        assertEquals("已经是最新版本了!", AppHost.toastText());

        AppHost.server().publishVersion(99, "9.9", "有新版本了", false);
        try {
            host.run(100);
            clickRow(main, R.id.setting_check_app_update);
            host.run(1500);
        } finally {
            // Version 1 is restored right after the check runs, even on failure; the dialog it
            // produced is still showing and is inspected afterwards.
            AppHost.server().publishVersion(1, "1.0.0", "发现新版本,是否立即更新?", false);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertTrue(AppHost.visibleTexts(window).contains("有新版本了"));
        host.clickText(window, "立即更新");
        // The service intent is taken from the application shadow, since the start goes through
        // the app context here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("downloadUrl").endsWith(".apk"));

        clickRow(main, R.id.setting_customer_service);
        host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.setting_customer_service_phone_text), dial.getDataString());
    }

    /**
     * Logout, confirmed in its dialog, must finish home and open login. It must also remove
     * user_json, turn off chat auto-login, empty the LitePal tables of users and buildings, and
     * clear WebView cookies. A second resident with an empty nickname then logs in, and the centre
     * shows the real name instead.
     */
    @Test
    public void logoutClearsEverythingAndAnotherUserLogsIn() {
        MainActivity main = openPersonCentre(host, (MainActivity) host.loginAsTestAccount());
        // Seeds a cookie and checks buildings are stored, so the emptiness checks after logout
        // prove something was removed.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
        assertTrue(DataSupport.findAll(TUserBuilding.class).size() > 0);
        clickRow(main, R.id.setting_logout_layout);
        host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");
        assertTrue(host.runUntil(LoginActivity.class, 3000) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(ModulePreferences.getInstance().getString("user_json"));
        assertFalse(ChatManager.getInstance().isAutoLogin());
        // The two counts are summed so one assertion checks that both tables are empty.
        assertEquals(0, DataSupport.findAll(EaseUser.class).size() + DataSupport.findAll(TUserBuilding.class).size());
        assertFalse(CookieManager.getInstance().hasCookies());

        assertFalse("退出登录失败，请检查网络状态!".equals(AppHost.toastText())); // the push account was unbound

        // another resident, without a nickname: the centre shows that user's name
        AppHost.server().addUser("tUserId=u2807|phone=13628000007|password=" + Md5Util.md5Half("123456")
                + "|name=赵六|nickName=|sex=1|identityCard=|communities=c1|rooms=b2");
        main = openPersonCentre(host, (MainActivity) host.loginAs("13628000007", "123456"));
        assertEquals("赵六", ((TextView) host.topView().findViewById(R.id.tv_mine_name)).getText().toString());
    }
}
