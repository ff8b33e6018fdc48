/*
 * Drives the two register steps and the two find-password steps opened from the login screen's
 * links. Each step types into fields and clicks buttons on host.topView, then checks the toast
 * that step leaves. Server answers come back later, so the private helpers poll. assertToast waits
 * for a toast, sms for the code the AppHost server recorded for a phone and SMS type, and
 * firstLoginDialog for the dialog holding 发送. type and click pause 600 after each action, so
 * checks triggered by typing or clicking have shown their result before the next assertion.
 */
package com.dalbenix.securitycommunity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.person.FindPwdFragment;
import com.dalbenix.securitycommunity.ui.person.FindPwdNextFragment;
import com.dalbenix.securitycommunity.ui.person.RegisterFragment;
import com.dalbenix.securitycommunity.ui.person.RegisterNextFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.logex.fragmentation.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Register (2 steps) and find password (2 steps), started from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    @Test
    public void registerStepOneChecksPhoneAndCodeThenOpensStepTwo() {
        // openFromLogin leaves MainActivity on top, hosting the register fragment.
        openFromLogin(R.id.tv_get_register);
        assertTrue(top() instanceof RegisterFragment);

        click(R.id.tv_app_agreement);
        assertTrue(top() instanceof WebViewFragment);
        WebView web = (WebView) ((ViewGroup) host.topView().findViewById(R.id.rl_web_view)).getChildAt(0);
        assertEquals(UrlConstants.agreementHtmlUrl, shadowOf(web).getLastLoadedUrl());
        // Ties the agreement URL to the base URL of the server AppHost runs, so the page is loaded
        // from the test server.
        assertTrue(UrlConstants.agreementHtmlUrl.startsWith(AppHost.server().baseUrl()));
        host.top().onBackPressed();
        host.run(300);
        assertTrue(top() instanceof RegisterFragment);

        // Validation order: bt_code and bt_next with no phone each toast their own text. An
        // 11-digit number not starting with 1 is refused as soon as it is typed, and again by
        // bt_code with other wording. 13800138000 already exists on the server.
        click(R.id.bt_code);
        assertToast("请输入手机号！");
        click(R.id.bt_next);
        assertToast("请填写手机号！");
        type(R.id.et_user_phone, "23800138000");
        assertToast("请正确填写手机号！");
        click(R.id.bt_code);
        assertToast("您输入的手机号码格式不正确！");
        type(R.id.et_user_phone, "13800138000");
        click(R.id.bt_code);
        assertToast("该手机号已经注册!");

        // A fresh number gets a code. The button then shows a countdown of 5 plus one digit with
        // seconds and stops taking clicks.
        String phone = "15806060001";
        type(R.id.et_user_phone, phone);
        click(R.id.bt_code);
        assertToast("验证码已发送!");
        Button btCode = (Button) host.topView().findViewById(R.id.bt_code);
        assertTrue(btCode.getText().toString().matches("5\\ds后重新获取"));
        assertFalse(btCode.isClickable());
        String code = sms(phone, "注册验证码");
        assertNotNull(code);

        click(R.id.bt_next);
        assertToast("请输入验证码！");
        // Moving the main looper's clock on 61 seconds ends the countdown and gives the button
        // back its text and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", btCode.getText().toString());
        assertTrue(btCode.isClickable());
        type(R.id.et_code, code);
        click(R.id.bt_next);
        assertTrue(top() instanceof RegisterNextFragment);
    }

    @Test
    public void registerStepTwoChecksPasswordRegistersAndLogsTheNewUserIn() {
        String phone = "15806060002";
        // The invite phone is 13800138000, the number the server already has registered.
        registerStepOne(phone, "13800138000");
        click(R.id.bt_submit);
        assertToast("请输入密码!");
        assertPasswordRules(R.id.bt_submit);

        type(R.id.et_user_pwd, "abc_123");
        click(R.id.bt_submit);
        // Success returns to LoginActivity with the new phone and password already filled in.
        LoginActivity login = host.runUntil(LoginActivity.class, 5000);
        assertToast("注册成功!");
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("abc_123", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        // A new account's first login asks for a login SMS code before MainActivity opens.
        passFirstLoginCheck(phone);
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
    }

    @Test
    public void registerRefusedByTheServerShowsItsMessage() {
        // codes for two numbers, then the first number with the second one's code: the server checks the pair
        String phone = "15806060013";
        openFromLogin(R.id.tv_get_register);
        type(R.id.et_user_phone, phone);
        click(R.id.bt_code);
        assertNotNull(sms(phone, "注册验证码"));
        // Waits out the countdown so bt_code can request a code for the second number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(R.id.et_user_phone, "15806060014");
        click(R.id.bt_code);
        String otherCode = sms("15806060014", "注册验证码");
        type(R.id.et_user_phone, phone);
        // If the two codes happen to be equal, x is typed instead so the pair stays wrong. Step
        // one accepts either way; only the submit in step two is refused.
        type(R.id.et_code, otherCode.equals(AppHost.server().smsCode(phone, "注册验证码")) ? "x" : otherCode);
        click(R.id.bt_next);
        assertTrue(top() instanceof RegisterNextFragment);
        type(R.id.et_user_pwd, "abc123");
        click(R.id.bt_submit);
        assertToast("验证码错误");
        assertTrue(top() instanceof RegisterNextFragment);
        // Closes every activity so registerStepOne can launch the app from the start again.
        host.destroyAll();

        // 15806069999 is an invite phone the server has not registered, refused only at submit.
        registerStepOne("15806060003", "15806069999");
        type(R.id.et_user_pwd, "abc123");
        click(R.id.bt_submit);
        assertToast("推荐人手机号未注册");
        assertTrue(top() instanceof RegisterNextFragment);
    }

    @Test
    public void findPasswordStepOneChecksPhoneAndCodeThenOpensStepTwo() {
        openFromLogin(R.id.tv_forget_pwd);
        assertTrue(top() instanceof FindPwdFragment);
        click(R.id.bt_obtain_code);
        assertToast("请填写手机号!");
        // A 7-digit number is refused by bt_next. A wrong first digit is refused as it is typed
        // and again by bt_obtain_code. 15806060404 is well formed but unknown to the server. The
        // exclamation marks differ in width between these toasts, and each expectation copies its
        // own exactly.
        type(R.id.registerPhone, "1370000");
        click(R.id.bt_next);
        assertToast("请正确填写手机号!");
        type(R.id.registerPhone, "23700000003");
        assertToast("请正确填写手机号！");
        click(R.id.bt_obtain_code);
        assertToast("您输入的手机号码格式不正确!");
        type(R.id.registerPhone, "15806060404");
        assertToast("该手机号不存在，请检查手机号!");

        String phone = "13700000003";
        type(R.id.registerPhone, phone);
        click(R.id.bt_obtain_code);
        assertToast("验证码已发送!");
        Button btCode = (Button) host.topView().findViewById(R.id.bt_obtain_code);
        assertTrue(btCode.getText().toString().matches("5\\ds后重新获取"));
        // The find-password code is recorded under type 验证码, apart from the register and login
        // types.
        String code = sms(phone, "验证码");
        assertNotNull(code);
        click(R.id.bt_next);
        assertToast("请输入验证码!");
        type(R.id.et_code, code);
        click(R.id.bt_next);
        assertTrue(top() instanceof FindPwdNextFragment);
    }

    @Test
    public void findPasswordStepTwoResetsAndOnlyTheNewPasswordLogsIn() {
        String phone = "15806060005";
        // An empty invite phone is accepted at registration.
        registerStepOne(phone, "");
        type(R.id.et_user_pwd, "old123");
        click(R.id.bt_submit);
        host.runUntil(LoginActivity.class, 5000);
        firstLoginDialog().dismiss(); // the first-login SMS check: not this test's part

        // The login screen's forget link opens FindPwdFragment inside MainActivity.
        host.top().findViewById(R.id.tv_forget_pwd).performClick();
        host.runUntil(MainActivity.class, 5000);
        host.run(300);
        type(R.id.registerPhone, phone);
        click(R.id.bt_obtain_code);
        String code = sms(phone, "验证码");
        // Types a code sure to differ from the real one. bt_next still advances, and the server
        // refuses it only at submit.
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.bt_next);
        type(R.id.et_user_pwd, "new456");
        click(R.id.bt_submit);
        assertToast("验证码错误");
        // Back to step one, where the phone is kept, to type the right code without requesting
        // another.
        host.top().onBackPressed();
        host.run(300);
        type(R.id.et_code, code);
        click(R.id.bt_next);
        assertTrue(top() instanceof FindPwdNextFragment);
        click(R.id.bt_submit);
        assertToast("请输入密码!");
        assertPasswordRules(R.id.bt_submit);
        type(R.id.et_user_pwd, "new456");
        click(R.id.bt_submit);
        LoginActivity login = host.runUntil(LoginActivity.class, 5000);
        assertToast("重置密码成功!");

        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("old123");
        login.findViewById(R.id.bt_login).performClick();
        assertToast("密码错误");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("new456");
        login.findViewById(R.id.bt_login).performClick();
        passFirstLoginCheck(phone);
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
    }

    /** The password rules of ValidateUtils as both step-two screens toast them. */
    private void assertPasswordRules(int submit) {
        // 5 characters is too short and 17 too long, while 6-character passwords pass elsewhere in
        // these tests. The hyphen is refused while an underscore is accepted. Each input is its
        // own assertion message.
        String[][] cases = {{"12345", "您输入的密码过短!"}, {"12345678901234567", "您输入的密码过长!"},
                {"abc-123", "您输入的密码不合规则!"}};
        for (String[] c : cases) {
            type(R.id.et_user_pwd, c[0]);
            click(submit);
            assertEquals(c[0], c[1], AppHost.toastText());
        }
    }

    /**
     * Opens register from login, types phone and invite phone, types the code the server sent, and
     * checks step two opened.
     */
    private void registerStepOne(String phone, String invitePhone) {
        openFromLogin(R.id.tv_get_register);
        type(R.id.et_user_phone, phone);
        type(R.id.et_invite_phone, invitePhone);
        click(R.id.bt_code);
        type(R.id.et_code, sms(phone, "注册验证码"));
        click(R.id.bt_next);
        assertTrue(top() instanceof RegisterNextFragment);
    }

    /** The login screen's first-login dialog: 发送, then the code the server sent, 确定. */
    private void passFirstLoginCheck(String phone) {
        // Clicking 发送 opens a second dialog, the latest one. That dialog gets the login SMS code
        // and is confirmed.
        host.clickText(firstLoginDialog().getWindow().getDecorView(), "发送");
        Dialog check = ShadowDialog.getLatestDialog();
        ((TextView) check.findViewById(R.id.et_verification_code)).setText(sms(phone, "登录验证码"));
        check.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** Waits for the login screen's "首次登录" dialog (the login request comes back on the main looper). */
    private Dialog firstLoginDialog() {
        // Polls up to 50 times with 100 between, and throws an AssertionError if no showing dialog
        // holds 发送.
        for (int i = 0; i < 50; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()
                    && AppHost.findText(dialog.getWindow().getDecorView(), "发送") != null) {
                return dialog;
            }
            host.run(100);
        }
        throw new AssertionError("no first-login dialog");
    }

    /** The latest toast shows the text (waiting for an answer of the server to come back). */
    private void assertToast(String expected) {
        // The final assertEquals reports the text actually shown if it never matched within the 50
        // rounds.
        for (int i = 0; i < 50 && !expected.equals(AppHost.toastText()); i++) {
            host.run(100);
        }
        assertEquals(expected, AppHost.toastText());
    }

    /** The SMS code the server sent (waiting for the request to reach it and its answer to come back). */
    private String sms(String phone, String type) {
        // Waits until the server holds a code for this phone and type, then runs 300 more so the
        // app handles the reply. Returns null if no code ever came.
        for (int i = 0; i < 50 && AppHost.server().smsCode(phone, type) == null; i++) {
            host.run(100);
        }
        host.run(300);
        return AppHost.server().smsCode(phone, type);
    }

    private void openFromLogin(int link) {
        // Sets up AppHost's server before launch.
        AppHost.server();
        host.launch();
        // The link opens its screen as a fragment in MainActivity, so the wait switches to
        // MainActivity.
        host.runUntil(LoginActivity.class, 5000).findViewById(link).performClick();
        host.runUntil(MainActivity.class, 5000);
        host.run(300);
    }

    private Object top() {
        // The fragment on top of the activity's own stack, which the instanceof checks compare
        // against.
        return ((BaseActivity) host.top()).getTopFragment();
    }

    private void type(int id, String text) {
        ((EditText) host.topView().findViewById(id)).setText(text);
        host.run(600);
    }

    private void click(int id) {
        host.topView().findViewById(id).performClick();
        host.run(600);
    }
}
