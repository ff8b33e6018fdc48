/*
 * Tests the feedback and about screens reached from the person centre through
 * SettingTest.openPersonCentre. The feedback test refuses empty text, returns three PNGs written
 * to the cache dir as one album result, and refuses a fourth pick. It then checks that the
 * server's last feedback record holds the text, the phone and three photo entries. The about test
 * checks the title with the version name, the rate row's market intent, and the rows that open the
 * notification, complaint and agreement pages, popping back between them.
 */
package com.dalbenix.securitycommunity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.system.FeedBackFragment;
import com.dalbenix.securitycommunity.ui.system.SystemNotificationFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.logex.fragmentation.BaseActivity;
import com.logex.fragmentation.BaseFragment;
import com.logex.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    private BaseFragment topFragment() {
        return ((BaseActivity) host.top()).getTopFragment();
    }

    private void click(View view) {
        view.performClick();
        host.run(300);
    }

    @Test
    public void feedbackSendsTheTextAndAnAlbumPhotoToTheServer() throws Exception {
        click(SettingTest.openPersonCentre(host).findViewById(R.id.setting_my_feedback));
        assertTrue(topFragment() instanceof FeedBackFragment);
        View feedback = host.topView();
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容!", AppHost.toastText());

        ClipData album = null; // three photos picked at once: the most it takes
        for (int i = 0; i < 3; i++) {
            // Each photo is a 60x40 bitmap saved as PNG, so the picker result points at real image
            // files.
            File photo = new File(host.top().getCacheDir(), "feedback-photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (album == null) {
                // newRawUri starts the ClipData with the first file and the other two are added as
                // items, making one multi-pick result.
                album = ClipData.newRawUri(null, Uri.fromFile(photo));
            } else {
                album.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        RecyclerView photos = feedback.findViewById(R.id.rv_select_photo);
        click(photos.getChildAt(0)); // the "+" cell
        SettingTest.clickDialogButton(host, "从相册选取图片");
        Intent picked = new Intent();
        picked.setClipData(album);
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, picked);
        // Waits, up to 50 rounds, until the grid holds the three photos plus the add cell.
        for (int i = 0; i < 50 && photos.getChildCount() < 4; i++) {
            host.run(100);
        }
        click(photos.getChildAt(3)); // "+" again
        assertEquals("最多能上传3张图片哦!", AppHost.toastText());

        // The nanoTime suffix makes the text unique to this run's record.
        String message = "开门有点慢 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.et_comment)).setText(message);
        click(feedback.findViewById(R.id.btn_submit));
        // The screen closes only after the server answers, so this waits for it to leave the top.
        for (int i = 0; i < 50 && topFragment() instanceof FeedBackFragment; i++) {
            host.run(100);
        }
        assertEquals("感谢您的反馈,我们会继续努力!", AppHost.toastText());
        assertFalse(topFragment() instanceof FeedBackFragment);
        List<Map<String, String>> sent = AppHost.server().feedbacks();
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals(message, last.get("message"));
        assertEquals("13900000000", last.get("userPhone"));
        // The photos field is a comma-separated list with one entry per uploaded picture.
        assertEquals(3, last.get("photos").split(",").length);
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsRows() {
        click(SettingTest.openPersonCentre(host).findViewById(R.id.setting_about_app));
        View about = host.topView();
        assertTrue(AppHost.visibleTexts(about).contains(
                host.top().getString(R.string.setting_about_title_text, AppUtils.getVersionName(host.top()))));

        about.findViewById(R.id.rl_about_grade).performClick();
        // getNextStartedActivity takes the market intent off the queue as it reads it.
        Intent market = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalbenix.securitycommunity", market.getDataString());
        host.run(200);

        click(about.findViewById(R.id.rl_about_system_notification));
        assertTrue(topFragment() instanceof SystemNotificationFragment);
        // pop returns to the about screen so the next row can be clicked on the same about view.
        topFragment().pop();
        host.run(300);
        click(about.findViewById(R.id.rl_about_complain));
        assertTrue(topFragment() instanceof FeedBackFragment);
        topFragment().pop();
        host.run(300);
        click(about.findViewById(R.id.tv_app_agreement));
        assertTrue(topFragment() instanceof WebViewFragment);
        // The agreement page receives its address as the url argument.
        assertEquals(UrlConstants.agreementHtmlUrl, topFragment().getArguments().getString("url"));
    }
}
