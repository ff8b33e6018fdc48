/*
 * Drives the My Info screens of the person centre for residents each test creates. personCentre
 * seeds a user from a two-digit suffix so userId and phone are unique to the test, logs in through
 * the login screen and opens the centre; myInfo also opens the info fragment. Edits are typed into
 * the real views and submitted, then checked through the toast, the text on the info screen, the
 * server's record from serverUser and the EaseUser saved under user_json. waitFor polls the looper
 * because server replies arrive asynchronously.
 */
package com.dalbenix.securitycommunity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.CropAvatarActivity;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.person.ChangeIdentifyCardFragment;
import com.dalbenix.securitycommunity.ui.person.ChangeMobileNumFragment;
import com.dalbenix.securitycommunity.ui.person.ChangeMobileNumNextFragment;
import com.dalbenix.securitycommunity.ui.person.ChangeSexFragment;
import com.dalbenix.securitycommunity.ui.person.ChangeUserNameFragment;
import com.dalbenix.securitycommunity.ui.person.ChangeUserNickNameFragment;
import com.dalbenix.securitycommunity.ui.person.UserInfoFragment;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;
import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private final AppHost host = new AppHost();
    /**
     * Set by personCentre and read by the helpers and assertions of the same test.
     */
    private MainActivity main;
    private String phone;
    private String userId;

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /** A resident of this test's own logs in through the login screen and opens the person centre. */
    private void personCentre(String no) {
        // With no = 01 this gives userId u2801 and phone 13628000001; each test passes its own
        // suffix so the shared server never gets the same user twice.
        userId = "u28" + no;
        phone = "136280000" + no;
        // The password is stored as Md5Util.md5Half of 123456, the form the login screen sends, so
        // loginAs with 123456 succeeds.
        AppHost.server().addUser("tUserId=" + userId + "|phone=" + phone + "|password=" + Md5Util.md5Half("123456")
                + "|name=李雷|nickName=雷雷|sex=1|identityCard=440305198808151239|communities=c1|rooms=b2");
        main = PersonCentreTest.openPersonCentre(host, (MainActivity) host.loginAs(phone, "123456"));
    }

    private void myInfo(String no) {
        personCentre(no);
        tap(R.id.rl_mine_info);
        assertTrue(main.getTopFragment() instanceof UserInfoFragment);
    }

    /**
     * Clicks and waits 200 ms, then returns the top fragment so callers can assert which screen
     * opened.
     */
    private Object tap(int id) {
        host.topView().findViewById(id).performClick();
        host.run(200);
        return main.getTopFragment();
    }

    private String text(int id) {
        return ((TextView) host.topView().findViewById(id)).getText().toString();
    }

    /**
     * Edit screens wrap their input in ChangeUserInfoEdit, so the text goes into its inner input;
     * any other id is set directly as a TextView.
     */
    private void type(int id, String text) {
        View view = host.topView().findViewById(id);
        ((TextView) (view instanceof ChangeUserInfoEdit ? ((ChangeUserInfoEdit) view).getInputEdit() : view)).setText(text);
    }

    private void waitFor(BooleanSupplier done) {
        // The limit is 8 s of wall-clock time, while each round advances the looper 100 ms; the
        // final assertTrue fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The user's fields as the server holds them, keyed like the addUser record, e.g. name, phone
     * and photoUrl.
     */
    private Map<String, String> serverUser() {
        return AppHost.server().user(userId);
    }

    /**
     * The EaseUser the app saved as JSON under user_json, read back with Gson.
     */
    private EaseUser saved() {
        return GsonUtil.getInstance().fromJson(ModulePreferences.getInstance().getString("user_json"), EaseUser.class);
    }

    /**
     * The info screen shows the seeded fields, with sex 1 shown as 男. Each of the four edit rows
     * opens its fragment displaying the current value. The sex screen opens with male selected.
     */
    @Test
    public void myInfoShowsTheUserAndRowsOpenTheirEditScreens() {
        myInfo("01");
        assertEquals("李雷", text(R.id.tv_user_name));
        assertEquals("440305198808151239", text(R.id.tv_user_identify));
        assertEquals("雷雷", text(R.id.tv_user_nickname));
        assertEquals(phone, text(R.id.tv_user_phone));
        assertEquals("男", text(R.id.tv_user_sex));
        int[] rows = {R.id.rl_set_user_name, R.id.rl_set_user_nickname, R.id.rl_set_user_phone, R.id.rl_set_user_identify};
        Class<?>[] opened = {ChangeUserNameFragment.class, ChangeUserNickNameFragment.class, ChangeMobileNumFragment.class,
                ChangeIdentifyCardFragment.class};
        // shown[i] is the current value that the screen opened by rows[i] must display.
        String[] shown = {"李雷", "雷雷", phone, "440305198808151239"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(opened[i], tap(rows[i]).getClass());
            assertTrue(AppHost.visibleTexts(host.topView()).contains(shown[i]));
            main.onBackPressed();
            host.run(200);
        }
        assertEquals(ChangeSexFragment.class, tap(R.id.rl_set_user_sex).getClass());
        assertTrue(host.topView().findViewById(R.id.iv_sex_male).isSelected());
        assertFalse(host.topView().findViewById(R.id.iv_sex_female).isSelected());
    }

    /**
     * Name, nickname and ID card are edited in turn. After each submit the test waits until the
     * info screen is back with the new value, then checks that field's toast. Sex is set to female
     * last. The server record and the saved user then both hold the new values, with female stored
     * as 2.
     */
    @Test
    public void nameNicknameSexAndIdCardAreSentShownAndSaved() {
        myInfo("02");
        // Each row holds the info row to tap, the input to type into and the info text that must
        // show the result.
        int[][] edits = {{R.id.rl_set_user_name, R.id.cv_edit_input_name, R.id.tv_user_name},
                {R.id.rl_set_user_nickname, R.id.cv_edit_input_nickname, R.id.tv_user_nickname},
                {R.id.rl_set_user_identify, R.id.cv_edit_input_identify_card, R.id.tv_user_identify}};
        String[] values = {"韩梅梅", "梅子", "110105200002290013"};
        String[] toasts = {"更新姓名成功！", "昵称设置成功！", "身份证设置成功！"};
        for (int i = 0; i < edits.length; i++) {
            tap(edits[i][0]);
            type(edits[i][1], values[i]);
            tap(R.id.bt_submit);
            // Copied into effectively final locals because the lambda below cannot capture the
            // changing loop index i.
            int shown = edits[i][2];
            String value = values[i];
            waitFor(() -> main.getTopFragment() instanceof UserInfoFragment && value.equals(text(shown)));
            assertEquals(toasts[i], AppHost.toastText());
        }
        tap(R.id.rl_set_user_sex);
        tap(R.id.ll_sex_female);
        tap(R.id.bt_submit);
        waitFor(() -> "女".equals(text(R.id.tv_user_sex)));
        assertEquals("性别设置成功！", AppHost.toastText());

        Map<String, String> server = serverUser();
        // Joining the four fields gives a single assertion whose failure shows all values at once.
        assertEquals("韩梅梅|梅子|2|110105200002290013", server.get("name") + "|" + server.get("nickName") + "|"
                + server.get("sex") + "|" + server.get("identityCard"));
        EaseUser saved = saved();
        assertEquals("韩梅梅|梅子|2|110105200002290013", saved.getName() + "|" + saved.getNickName() + "|"
                + saved.getSex() + "|" + saved.getIdentityCard());
        main.onBackPressed(); // the person centre shows the new nickname
        host.run(200);
        assertEquals("梅子", text(R.id.tv_mine_name));
    }

    /**
     * Each case opens an edit screen, submits a bad value and expects its toast, with the same
     * fragment still on top. Refused values include empty input, a name or nickname already in use
     * and a single character. For the ID card they also include a wrong length, the impossible
     * birth date of 30 February 2000 in 110105200002300013 and a wrong check digit. The server
     * record is unchanged afterwards.
     */
    @Test
    public void editScreensRefuseBadValues() {
        myInfo("03");
        Object[][] cases = {
                {R.id.rl_set_user_name, R.id.cv_edit_input_name, "", "输入不能为空!"},
                {R.id.rl_set_user_name, R.id.cv_edit_input_name, "示例社区客服小王", "抱歉,该名称已使用!"},
                {R.id.rl_set_user_name, R.id.cv_edit_input_name, "李", "请输入2-20位的名称!"},
                {R.id.rl_set_user_nickname, R.id.cv_edit_input_nickname, "", "输入不能为空!"},
                {R.id.rl_set_user_nickname, R.id.cv_edit_input_nickname, "安家通客服", "抱歉,该昵称已使用!"},
                {R.id.rl_set_user_nickname, R.id.cv_edit_input_nickname, "梅", "请输入2-20位的昵称!"},
                {R.id.rl_set_user_identify, R.id.cv_edit_input_identify_card, "", "输入不能为空!"},
                {R.id.rl_set_user_identify, R.id.cv_edit_input_identify_card, "4403051988", "身份证号格式不正确!"},
                {R.id.rl_set_user_identify, R.id.cv_edit_input_identify_card, "110105200002300013", "身份证号出生日期无效!"},
                {R.id.rl_set_user_identify, R.id.cv_edit_input_identify_card, "110105200002290012", "身份证号校验码错误!"}};
        for (Object[] c : cases) {
            Object screen = tap((Integer) c[0]);
            type((Integer) c[1], (String) c[2]);
            tap(R.id.bt_submit);
            // The typed value is the assertion message, so a failure names its case.
            assertEquals((String) c[2], c[3], AppHost.toastText());
            // Identity comparison: a refusal must neither replace nor reopen the screen.
            assertTrue(main.getTopFragment() == screen);
            main.onBackPressed();
            host.run(200);
        }
        // Extra time so that any request sent despite a refusal would already have reached the
        // server before its record is read.
        host.run(500);
        Map<String, String> server = serverUser();
        assertEquals("李雷|雷雷|440305198808151239", server.get("name") + "|" + server.get("nickName") + "|"
                + server.get("identityCard"));
    }

    /**
     * The first screen takes a code sent to the old phone and the next screen one sent to the new
     * phone; the server checks both only at the final submit. A wrong old code, then a wrong new
     * code, each fail with the same toast and leave the phone unchanged. With both codes right,
     * the phone changes on the server, on the screen and in the saved user.
     */
    @Test
    public void phoneChangesInTwoStepsWithCodes() {
        myInfo("04");
        tap(R.id.rl_set_user_phone);
        assertEquals(phone, text(R.id.tv_user_phone));
        tap(R.id.bt_next);
        // Some code must be typed before the first screen moves on, but its value is not checked
        // there.
        assertEquals("请输入验证码!", AppHost.toastText());
        tap(R.id.ib_obtain_code);
        assertEquals("验证码已发送!", AppHost.toastText());
        // The code is read from the server under the purpose label the app asked for; null means
        // it has not been sent yet.
        waitFor(() -> AppHost.server().smsCode(phone, "更换手机号验证码") != null);
        host.run(300);
        // both codes go to the server with the change: a wrong one for the old phone changes nothing
        type(R.id.et_obtain_code, "x1");
        assertTrue(tap(R.id.bt_next) instanceof ChangeMobileNumNextFragment);
        // Uses the same suffix 04 as the user, giving 13528000004, a number no other test uses.
        String newPhone = "135280000" + "04";
        type(R.id.et_user_phone, newPhone);
        tap(R.id.ib_obtain_code);
        waitFor(() -> AppHost.server().smsCode(newPhone, "新手机号验证码") != null);
        host.run(300);
        type(R.id.et_obtain_code, AppHost.server().smsCode(newPhone, "新手机号验证码"));
        tap(R.id.bt_submit);
        waitFor(() -> "信息更新失败，请重试！".equals(AppHost.toastText()));
        assertEquals(phone, serverUser().get("phone"));
        assertEquals(phone, text(R.id.tv_user_phone));

        tap(R.id.rl_set_user_phone);
        // The old phone's code is still accepted by the server, so it is reused here.
        type(R.id.et_obtain_code, AppHost.server().smsCode(phone, "更换手机号验证码"));
        tap(R.id.bt_next);
        type(R.id.et_user_phone, newPhone);
        type(R.id.et_obtain_code, "x2");
        // Clears recorded toasts so the wait below cannot match the identical toast left by the
        // first failed attempt.
        org.robolectric.shadows.ShadowToast.reset();
        tap(R.id.bt_submit);
        waitFor(() -> "信息更新失败，请重试！".equals(AppHost.toastText()));
        assertEquals(phone, serverUser().get("phone"));
        tap(R.id.rl_set_user_phone);
        // Both codes issued earlier are still valid, so this third round succeeds with them.
        type(R.id.et_obtain_code, AppHost.server().smsCode(phone, "更换手机号验证码"));
        tap(R.id.bt_next);
        type(R.id.et_user_phone, newPhone);
        type(R.id.et_obtain_code, AppHost.server().smsCode(newPhone, "新手机号验证码"));
        tap(R.id.bt_submit);
        waitFor(() -> main.getTopFragment() instanceof UserInfoFragment && newPhone.equals(text(R.id.tv_user_phone)));
        assertEquals("手机号更换成功!", AppHost.toastText());
        assertEquals(newPhone, serverUser().get("phone"));
        assertEquals(newPhone, saved().getPhone());
    }

    /**
     * The camera choice sends ACTION_IMAGE_CAPTURE with an output file. The test writes a 120x90
     * PNG there and returns OK, the crop screen opens, and cancelling it leaves photoUrl unset on
     * the server and locally. The album choice then returns the same picture and the crop is
     * confirmed: the cropped file is uploaded and its path saved as the user's photo. Cancelling
     * the album afterwards opens no crop screen.
     */
    @Test
    public void avatarFromCameraOrAlbumIsCroppedUploadedAndShown() throws Exception {
        myInfo("05");
        AppHost.mediaStore();
        File picture = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(R.id.rl_set_user_avatar);
        host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍一张照片");
        Intent camera = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Does the camera's part: copies the picture to the path the app asked it to write.
        java.nio.file.Files.copy(picture.toPath(), new File(out.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // receiveResult matches the request by this intent, so the app's own request code comes
        // back with the result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        CropAvatarActivity crop = host.runUntil(CropAvatarActivity.class, 3000);
        host.run(300);
        crop.findViewById(R.id.tv_crop_cancel).performClick(); // cancelling changes nothing
        // Passes the crop screen's result back to main, as finishing it would on a device.
        host.returnResult(crop, main);
        host.run(1000);
        assertNull(serverUser().get("photoUrl"));
        assertNull(saved().getPhotoUrl());

        tap(R.id.rl_set_user_avatar);
        host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选一张");
        Intent album = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop = host.runUntil(CropAvatarActivity.class, 3000);
        host.run(300);
        crop.findViewById(R.id.tv_crop_ok).performClick();
        host.returnResult(crop, main);
        // The output path comes from the extra the crop screen was started with; that file must be
        // both uploaded and saved as the photo.
        String cropped = ((Uri) crop.getIntent().getParcelableExtra("com.kevin.crop.OutputUri")).getPath();
        waitFor(() -> "头像设置成功！".equals(AppHost.toastText()));
        assertTrue(new File(cropped).length() > 0);
        // The server names the stored avatar after the user id.
        assertTrue(serverUser().get("photoUrl").contains("avatar-" + userId));
        assertEquals(cropped, saved().getPhotoUrl());

        tap(R.id.rl_set_user_avatar); // the album cancelled after an earlier choice: no crop, nothing sent
        host.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选一张");
        shadowOf(main).receiveResult(host.outside.get(host.outside.size() - 1), Activity.RESULT_CANCELED, null);
        host.run(500);
        // MainActivity still on top shows that no crop screen was started.
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * Eight bad inputs on the change password screen each give their toast in order: empty old,
     * empty new, too short (abc12, 5 characters), too long (17), a space, a missing repeat, a
     * mismatch, and a wrong old password the server rejects. Success logs out to the login screen,
     * where the old password fails and the new one logs in.
     */
    @Test
    public void passwordChangeLogsOutAndOnlyTheNewPasswordLogsIn() {
        personCentre("06");
        tap(R.id.setting_account_pwd);
        String[][] cases = {{"", "", "", "请输入旧密码!"}, {"123456", "", "", "请输入新密码!"},
                {"123456", "abc12", "", "您输入的密码过短!"}, {"123456", "abcdefgh123456789", "", "您输入的密码过长!"},
                {"123456", "abc 1234", "", "您输入的密码不合规则!"}, {"123456", "abc12345", "", "请再次输入新密码!"},
                {"123456", "abc12345", "abc12346", "两次输入的密码不一样!"}, {"999999", "abc12345", "abc12345", "原密码错误"}};
        // Each case sets all three fields, so text from one case does not carry into the next.
        for (String[] c : cases) {
            type(R.id.et_change_pwd_old_pwd, c[0]);
            type(R.id.et_change_pwd_new_pwd, c[1]);
            type(R.id.et_change_pwd_new_again, c[2]);
            tap(R.id.bt_submit);
            // Waits rather than reading at once because the last case is refused only by the
            // server.
            waitFor(() -> c[3].equals(AppHost.toastText()));
        }
        // Still the old hash: none of the refused attempts changed the password.
        assertEquals(Md5Util.md5Half("123456"), serverUser().get("password"));
        // The last case left abc12345 in both new fields, so only the old password needs
        // correcting.
        type(R.id.et_change_pwd_old_pwd, "123456");
        tap(R.id.bt_submit);
        // A changed password ends the session, and the app returns to the login screen.
        LoginActivity login = host.runUntil(LoginActivity.class, 5000);
        assertEquals("修改密码成功!", AppHost.toastText());
        assertEquals(Md5Util.md5Half("abc12345"), serverUser().get("password"));

        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // The old password now fails on the server, and the user stays on the login screen.
        waitFor(() -> "密码错误".equals(AppHost.toastText()));
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(host.loginAs(phone, "abc12345") instanceof MainActivity);
    }
}
