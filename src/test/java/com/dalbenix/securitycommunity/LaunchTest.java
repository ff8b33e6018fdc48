/*
 * Checks, under Robolectric, that launching the app with no logged-in user ends on the login
 * screen and that its phone and password fields exist. The shared host is destroyed after each
 * test so activities from one run do not leak into the next.
 */
package com.dalbenix.securitycommunity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalbenix.securitycommunity.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    @Test
    public void launcherShowsLoginWhenNoUserIsLoggedIn() {
        AppHost.server();
        host.launch();
        Activity shown = host.runUntil(LoginActivity.class, 5000);
        assertTrue(shown instanceof LoginActivity);
        assertNotNull(shown.findViewById(R.id.et_login_phone));
        assertNotNull(shown.findViewById(R.id.et_login_password));
    }
}
