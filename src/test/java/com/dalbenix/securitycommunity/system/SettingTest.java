/*
 * Robolectric tests that drive the settings screen the way a user reaches it: log in, tap the home
 * avatar to reach the person centre, then tap the title bar's right image. The first test fills
 * the cache directory and checks that clearing it empties the cache and resets the size label,
 * then checks that the shake switch writes its state to ModulePreferences. The second test stores
 * gesture-password flags in ChatManager under keys prefixed with the user id. It then checks that
 * turning shake on first asks a question, and that confirming runs the gesture screen and switches
 * gesture off.
 */
package com.dalbenix.securitycommunity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.system.ChangeGesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.SettingFragment;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.hyphenate.chatui.prefs.ChatManager;
import com.logex.fragmentation.BaseActivity;
import com.logex.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after each test, even a failed one, so gesture state and open activities do not leak
     * into the next test.
     */
    @After
    public void tearDown() {
        GesturePwdTest.forgetGestureState();
        host.destroyAll();
    }

    /** From the app's start: home avatar -> person centre; returns its view. */
    static View openPersonCentre(AppHost host) {
        // The login lands on the home screen, whose avatar view is the one clicked next.
        host.loginAsTestAccount();
        host.topView().findViewById(R.id.iv_user_avatar).performClick();
        // Gives the posted navigation time to finish, so that topView() returns the person centre
        // and not home.
        host.run(300);
        return host.topView();
    }

    /** Clicks a button of the latest dialog by its text. */
    static void clickDialogButton(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Guards against clicking a dialog that was already dismissed, because getLatestDialog()
        // still returns it.
        assertTrue(dialog.isShowing());
        AppHost.findText(dialog.getWindow().getDecorView(), text).performClick();
        host.run(300);
    }

    private View openSettings() {
        ViewGroup titleBar = openPersonCentre(host).findViewById(R.id.title_bar);
        ((ViewGroup) titleBar.getChildAt(2)).getChildAt(0).performClick(); // the title's right image
        host.run(500);
        // Confirms the click really reached SettingFragment before the caller searches the
        // returned view.
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof SettingFragment);
        return host.topView();
    }

    private static boolean shakeOn() {
        // Reads the same preference key that the switch writes; an unset key reads as false.
        return ModulePreferences.getInstance().getBooleanOrFalse(RuntimeEnvironment.getApplication().getString(R.string.pre_shake_open_door));
    }

    @Test
    public void settingsShowVersionClearTheCacheAndSaveTheShakeSwitch() throws Exception {
        // Writes 5000 zero bytes so that the cache is not empty and the size label differs from
        // the zero-size text until the cache is cleared.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings-test.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }
        // Stored as on before the screen opens, so the switch starts checked and the first click
        // below turns it off.
        ModulePreferences.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.pre_shake_open_door), true);
        View settings = openSettings();
        // Builds the label the screen should show after clearing, formatting 0 bytes with the same
        // Formatter so the strings compare equal.
        String empty = "缓存大小:" + Formatter.formatFileSize(host.top(), 0);
        // The version label is "V" followed by the app's version name.
        assertTrue(AppHost.visibleTexts(settings).contains("V" + AppUtils.getVersionName(host.top())));
        assertFalse(AppHost.visibleTexts(settings).contains(empty));

        settings.findViewById(R.id.pref_cache).performClick();
        host.run(500);
        assertEquals("清理缓存成功!", AppHost.toastText());
        assertFalse(cached.exists());
        // The message argument prints every visible text if the zero-size label is missing.
        assertTrue(AppHost.visibleTexts(settings).toString(), AppHost.visibleTexts(settings).contains(empty));

        View shakeSwitch = settings.findViewById(R.id.sc_switch);
        shakeSwitch.performClick();
        host.run(200);
        assertFalse(shakeOn());
        assertTrue(AppHost.visibleTexts(settings).contains("已关闭"));
        shakeSwitch.performClick(); // gesture password off: no question
        host.run(200);
        assertTrue(shakeOn());
        assertTrue(AppHost.visibleTexts(settings).contains("已开启"));
    }

    @Test
    public void shakeOnWhileGestureOnAsksToCloseTheGestureFirst() {
        // Starts with shake off, so each click below tries to turn it on.
        ModulePreferences.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.pre_shake_open_door), false);
        View settings = openSettings();
        String userId = UserDataHelper.getUserId();
        // Written after the screen opens but before the click, so the switch handler must read
        // these flags at click time; "1478" is the pattern drawn later.
        ChatManager.getInstance().put(userId + "IsOpenDoorGesturePwd", true);
        ChatManager.getInstance().put(userId + "GesturePassword", "1478");
        android.widget.CompoundButton shakeSwitch = settings.findViewById(R.id.sc_switch);

        shakeSwitch.performClick();
        host.run(200);
        // Cancelling must leave both the switch and the stored preference off.
        clickDialogButton(host, "取消");
        assertFalse(shakeSwitch.isChecked());
        assertFalse(shakeOn());

        shakeSwitch.performClick();
        host.run(200);
        assertTrue(AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("检测到您已开启手势密码，开启摇一摇开锁功能需要关闭手势密码功能，是否继续开启?"));
        // Continuing opens ChangeGesturePwdFragment, where drawing the stored pattern returns to
        // settings with shake turned on.
        clickDialogButton(host, "继续开启");
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof ChangeGesturePwdFragment);
        GesturePwdTest.draw(host, host.topView(), "1478");
        host.run(300);
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof SettingFragment);
        assertTrue(shakeSwitch.isChecked());
        assertTrue(shakeOn());
        // After the switch, the gesture flag for this user has been cleared.
        assertFalse(ChatManager.getInstance().getBoolean(userId + "IsOpenDoorGesturePwd"));
    }
}
