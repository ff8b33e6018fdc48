package com.dalbenix.securitycommunity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.system.ChangeAppIpFragment;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;
import com.logex.fragmentation.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeAppIpTest {
    private final AppHost host = new AppHost();
    /**
     * Captured at construction, before the test changes the static field.
     */
    private final String original = UrlConstants.baseUrl;

    @After
    public void tearDown() {
        UrlConstants.baseUrl = original; // one app per JVM: give the other tests their address back
        ApiClient.release();
        host.destroyAll();
    }

    @Test
    public void fiveLogoTapsChangeTheServerAddressForTheNextRequest() {
        AppHost.server();
        host.launch();
        LoginActivity login = host.runUntil(LoginActivity.class, 5000);
        // Five taps, with 100 between each, open the change screen.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.iv_login_logo).performClick();
            host.run(100);
        }
        assertTrue(host.runUntil(MainActivity.class, 2000) != null);
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof ChangeAppIpFragment);
        View screen = host.topView();
        // The screen shows the address in use before the change.
        assertTrue(AppHost.visibleTexts(screen).contains("原ip地址: " + original));

        screen.findViewById(R.id.bt_submit).performClick();
        host.run(100);
        assertEquals("请输入物业项目ip地址!", AppHost.toastText());

        // The request log entry starts with this host and port, so it shows which address the next
        // request used.
        String address = "localhost:" + AppHost.server().httpPort();
        ((ChangeUserInfoEdit) screen.findViewById(R.id.cv_edit_input_wy)).getInputEdit().setText(address);
        screen.findViewById(R.id.bt_submit).performClick();
        host.run(300);
        assertEquals("ip地址修改成功!", AppHost.toastText());
        // The input is saved as a full base URL, with scheme and trailing slash added.
        assertEquals("http://" + address + "/", UrlConstants.baseUrl);
        assertTrue(host.top() instanceof LoginActivity);

        // Any request after the change would do; the test-account link is one the login screen
        // offers.
        login.findViewById(R.id.tv_get_test).performClick(); // the next request
        host.runUntil(MainActivity.class, 10000);
        assertTrue(AppHost.server().requests().contains(address + " /EstateService/app/user/getTestUser"));
    }
}
