/*
 * Exercises the gesture pattern flow. Turning the switch on creates a pattern drawn twice, and
 * changing or closing it first verifies the old pattern. Four wrong patterns raise a dialog
 * offering a wait or the login password, home unlocks ask for the pattern, and the identity check
 * takes the login password. draw feeds synthetic touch events to the grid view. The state lives in
 * ChatManager under keys built from UserDataHelper.getUserId(), which openGesturePwd can seed
 * directly and which forgetGestureState clears after each test so no pattern or error count
 * carries over.
 */
package com.dalbenix.securitycommunity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.main.MainFragment;
import com.dalbenix.securitycommunity.ui.system.ChangeGesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.CreateGesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.GenerateGesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.GesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.VerifyIdentityFragment;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.hyphenate.chatui.prefs.ChatManager;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.logex.fragmentation.BaseActivity;
import com.logex.fragmentation.BaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GesturePwdTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        forgetGestureState();
        host.destroyAll();
    }

    /** The gesture state is kept per JVM (ChatManager preferences): leave none behind for other tests. */
    static void forgetGestureState() {
        // The pattern and switch keys are per user; the error time and count keys are shared by
        // all users.
        String userId = UserDataHelper.getUserId();
        ChatManager.getInstance().remove(userId + "IsOpenDoorGesturePwd");
        ChatManager.getInstance().remove(userId + "GesturePassword");
        ChatManager.getInstance().remove("ErrorCheckGestureTime");
        ChatManager.getInstance().remove("ErrorCheckGestureCount");
    }

    /** Draws the pattern (cell numbers "1".."9") on the 3x3 grid in the screen's gesture_container. */
    static void draw(AppHost host, View screen, String pattern) {
        // The grid is the first child of gesture_container, and its cell size comes from its
        // measured width and height.
        View grid = ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        float w = grid.getWidth() / 3f;
        float h = grid.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            // Cell n becomes index n-1, with column index % 3 and row index / 3, touched at the
            // cell's centre. For 1478 the indexes 0,3,6,7 give points (0.5w,0.5h), (0.5w,1.5h),
            // (0.5w,2.5h) and (1.5w,2.5h).
            int cell = pattern.charAt(i) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the down time, and event times step by 20 so moves arrive in
            // order.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0);
            grid.dispatchTouchEvent(event);
            if (i == pattern.length() - 1) {
                // The last point is sent again as ACTION_UP, ending the gesture on the final cell.
                event.setAction(MotionEvent.ACTION_UP);
                grid.dispatchTouchEvent(event);
            }
            event.recycle();
        }
        // Lets the result of the pattern (a toast, a text or a screen change) appear before the
        // caller checks.
        host.run(200);
    }

    private BaseFragment topFragment() {
        return ((BaseActivity) host.top()).getTopFragment();
    }

    private String storedPattern() {
        return ChatManager.getInstance().getString(UserDataHelper.getUserId() + "GesturePassword");
    }

    /** Person centre -> 手势密码; with a pattern already stored when given. */
    private View openGesturePwd(String storedPattern) {
        View person = SettingTest.openPersonCentre(host);
        // Seeded after the person centre opens, as the keys are built from the logged-in user's
        // id.
        if (storedPattern != null) {
            ChatManager.getInstance().put(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", true);
            ChatManager.getInstance().put(UserDataHelper.getUserId() + "GesturePassword", storedPattern);
        }
        person.findViewById(R.id.setting_gesture_pwd).performClick();
        host.run(300);
        assertTrue(topFragment() instanceof GesturePwdFragment);
        return host.topView();
    }

    /**
     * The first draw asks for a repeat and a matching second draw saves the pattern.
     */
    private void drawTwice(String pattern) {
        draw(host, host.topView(), pattern);
        assertEquals("请再设置一次!", AppHost.toastText());
        draw(host, host.topView(), pattern);
        assertEquals("设置成功!", AppHost.toastText());
    }

    @Test
    public void turningTheSwitchOnCreatesAPatternDrawnTwice() {
        // Shake-to-open is turned on first, so opening the gesture switch must close it through a
        // dialog.
        ModulePreferences.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.pre_shake_open_door), true);
        View gesture = openGesturePwd(null);
        EaseSwitchButton button = gesture.findViewById(R.id.switch_gesture_pwd);
        assertFalse(button.isSwitchOpen());
        assertFalse(AppHost.visibleTexts(gesture).contains("修改手势密码"));

        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(200);
        SettingTest.clickDialogButton(host, "继续开启"); // shake unlock is on: it is closed first
        assertFalse(ModulePreferences.getInstance().getBooleanOrFalse(RuntimeEnvironment.getApplication().getString(R.string.pre_shake_open_door)));
        assertTrue(topFragment() instanceof CreateGesturePwdFragment);
        host.topView().findViewById(R.id.bt_create_gesture_pwd).performClick();
        host.run(500);
        assertTrue(topFragment() instanceof GenerateGesturePwdFragment);

        View draw = host.topView();
        // 123 is one cell short of four. 1478 is then taken as the first draw, and 14789 does not
        // match it. After the 1400 pause a matching 1478 saves the pattern.
        draw(host, draw, "123");
        assertTrue(AppHost.visibleTexts(draw).contains("最少链接4个点, 请重新输入"));
        draw(host, draw, "1478");
        assertEquals("请再设置一次!", AppHost.toastText());
        draw(host, draw, "14789");
        assertTrue(AppHost.visibleTexts(draw).contains("与上一次绘制不一致，请重新绘制"));
        host.run(1400);
        draw(host, draw, "1478");
        assertEquals("设置成功!", AppHost.toastText());

        assertTrue(topFragment() instanceof GesturePwdFragment);
        assertTrue(button.isSwitchOpen());
        assertTrue(AppHost.visibleTexts(gesture).contains("修改手势密码"));
        assertEquals("1478", storedPattern());
    }

    @Test
    public void changingVerifiesTheOldPatternAndClosingTurnsItOff() {
        View gesture = openGesturePwd("1478");
        EaseSwitchButton button = gesture.findViewById(R.id.switch_gesture_pwd);
        assertTrue(button.isSwitchOpen());

        host.clickText(gesture, "修改手势密码");
        assertTrue(topFragment() instanceof ChangeGesturePwdFragment);
        draw(host, host.topView(), "1478");
        assertTrue(topFragment() instanceof GenerateGesturePwdFragment);
        // Verifying the old pattern leads to GenerateGesturePwdFragment, where the new one is
        // drawn twice.
        drawTwice("2589");
        assertEquals("2589", storedPattern());
        topFragment().pop(); // the verify screen under it: back
        host.run(300);
        assertTrue(topFragment() instanceof GesturePwdFragment);

        // Tapping the switch while on asks for the current pattern; the right one turns it off and
        // clears the open flag.
        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(300);
        assertTrue(topFragment() instanceof ChangeGesturePwdFragment);
        draw(host, host.topView(), "2589");
        host.run(300);
        assertTrue(topFragment() instanceof GesturePwdFragment);
        assertFalse(button.isSwitchOpen());
        assertFalse(ChatManager.getInstance().getBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd"));
    }

    private void drawWrongFourTimes() {
        // The first three wrong draws toast the attempts left: 3, 2, 1. The fourth raises the
        // dialog instead, which the caller answers.
        for (int left = 3; left > 0; left--) {
            draw(host, host.topView(), "1236");
            assertEquals("您还剩余" + left + "次开锁机会哦!", AppHost.toastText());
            host.run(1400);
        }
        draw(host, host.topView(), "1236");
    }

    @Test
    public void fourWrongPatternsLockTheScreenOrAskForTheLoginPassword() {
        View gesture = openGesturePwd("1478");
        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(300);
        drawWrongFourTimes();
        // Choosing to wait leaves the screen, and reopening during that time only shows a notice.
        SettingTest.clickDialogButton(host, "10分钟后再试");
        assertTrue(topFragment() instanceof GesturePwdFragment);
        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(300);
        SettingTest.clickDialogButton(host, "确定"); // "还没到解除错误时间哦，不能进入"
        assertTrue(topFragment() instanceof GesturePwdFragment);

        ChatManager.getInstance().remove("ErrorCheckGestureTime"); // ten minutes later
        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(300);
        drawWrongFourTimes();
        // The dialog's other choice leads to the login-password check.
        SettingTest.clickDialogButton(host, "忘记手势密码");
        assertTrue(topFragment() instanceof VerifyIdentityFragment);

        topFragment().pop(); // back without verifying: leaving and reopening gives no attempts back
        host.run(300);
        gesture.findViewById(R.id.rl_switch_gesture_pwd).performClick();
        host.run(300);
        // One wrong draw brings the dialog straight back, as the failure count was kept.
        draw(host, host.topView(), "1236");
        SettingTest.clickDialogButton(host, "10分钟后再试");
        assertTrue(topFragment() instanceof GesturePwdFragment);
    }

    @Test
    public void homeUnlocksVerifyThePatternFirst() {
        // Lets the home finish loading before the pattern is seeded.
        host.loginAsTestAccount();
        host.run(1500);
        ChatManager.getInstance().put(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", true);
        ChatManager.getInstance().put(UserDataHelper.getUserId() + "GesturePassword", "1478");
        View home = host.topView();
        ((ViewGroup) home.findViewById(R.id.vp_my_key)).getChildAt(0).performClick(); // remote unlock
        host.run(300);
        // Remote unlock first shows the verify screen; the right pattern returns to MainFragment
        // with the door status popup.
        assertTrue(topFragment() instanceof ChangeGesturePwdFragment);
        draw(host, host.topView(), "1478");
        host.run(500);
        assertTrue(topFragment() instanceof MainFragment);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.tv_open_door_status));
        popup.dismiss();

        // Password unlock goes through the same check and then shows the number popup.
        host.clickText(home, "密码开锁");
        assertTrue(topFragment() instanceof ChangeGesturePwdFragment);
        draw(host, host.topView(), "1478");
        host.run(500);
        assertTrue(topFragment() instanceof MainFragment);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.numberMorphView1));
        popup.dismiss();
    }

    @Test
    public void verifyIdentityTakesTheLoginPasswordThenANewPattern() {
        // Change, then forget, opens VerifyIdentityFragment.
        openGesturePwd("1478").findViewById(R.id.setting_change_gesture_pwd).performClick();
        host.run(300);
        host.topView().findViewById(R.id.tv_gesture_pwd_forget).performClick();
        host.run(300);
        assertTrue(topFragment() instanceof VerifyIdentityFragment);
        View verify = host.topView();
        EditText password = verify.findViewById(R.id.et_login_name);

        // Empty input and a wrong password are refused; 888888 is the password accepted for the
        // logged-in account.
        host.clickText(verify, "确定");
        assertEquals("你还没有输入呢!", AppHost.toastText());
        password.setText("123456");
        host.clickText(verify, "确定");
        assertEquals("密码验证错误，请重新输入!", AppHost.toastText());
        assertTrue(topFragment() instanceof VerifyIdentityFragment);
        password.setText("888888");
        host.clickText(verify, "确定");
        assertEquals("验证成功!", AppHost.toastText());
        assertTrue(topFragment() instanceof GenerateGesturePwdFragment);
        // After a successful check, the new pattern is drawn twice and replaces the stored one.
        drawTwice("3579");
        assertEquals("3579", storedPattern());
    }
}
