package com.dalbenix.securitycommunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

/** The host's part in tests and in the start: the backend stand-in, activity starts and the main looper. */
public final class AppHost {
    /**
     * One server per JVM, shared by every test and created on first call under the class lock.
     */
    private static StandInServer server;
    /**
     * Every activity started, in start order; top() searches it from the end.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Intents for other apps (dial, share, camera, album) that run() took off the started list, oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the backend stand-in once per JVM and points the app at it (the native stand-in reads sc.baseUrl). */
    public static synchronized StandInServer server() {
        if (server == null) {
            // sc.port chooses the HTTP port; 0 when the property is unset.
            int port = Integer.getInteger("sc.port", 0);
            try {
                server = StandInServer.start(port, StandInServer.GATE_PORT);
            } catch (java.io.IOException busy) {
                try { // another run holds the gate port: its gate stand-in (same seed) answers the app
                    server = StandInServer.start(port, 0);
                    Thread claim = new Thread(() -> { // until that run ends: then this run's gate takes the port
                        // Retries every 100 ms for as long as claimGatePort returns false.
                        while (!server.claimGatePort(StandInServer.GATE_PORT)) {
                            sleep(100);
                        }
                    }, "claim-gate-port");
                    // As a daemon it never keeps the JVM alive once the tests end.
                    claim.setDaemon(true);
                    claim.start();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Set only after a server started, so a failed start throws before the app reads any
            // URL.
            System.setProperty("sc.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    public Activity start(Intent intent) {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity running = controller.get();
            // A live activity of the same class gets the intent as a new intent instead of a
            // second instance being built.
            if (!running.isFinishing() && !running.isDestroyed()
                    && running.getClass().getName().equals(intent.getComponent().getClassName())) {
                controller.newIntent(intent);
                return running;
            }
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible
            // before it is returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for up to the given time, following activity starts; returns the activity on top. */
    public Activity run(long millis) {
        // The loop body runs at least once, so run(0) still idles 100 ms of looper time.
        long end = System.currentTimeMillis() + millis;
        do {
            // This advances the looper's own clock by 100 ms per pass. The 20 ms sleep below gives
            // background threads real time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Iterates over a copy, because start() appends to controllers during the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                Intent next;
                while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    // Intents that name a component start here; the others, meant for other apps,
                    // are kept in outside.
                    if (next.getComponent() != null) {
                        start(next);
                    } else {
                        outside.add(next);
                    }
                }
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Hands the result a finished activity set back to the activity that started it for a result, then idles. */
    public void returnResult(Activity finished, Activity caller) {
        // Call only after the finished activity has set its result.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        run(150);
    }

    /** Runs the main looper until an activity of the given class is on top (or the time is out). */
    public <T extends Activity> T runUntil(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        // On timeout it returns whatever is on top. The cast throws if another class is on top,
        // and gives null if nothing is.
        while (!type.isInstance(top()) && System.currentTimeMillis() < end) {
            run(100);
        }
        return type.cast(top());
    }

    /** From the app's start: the login screen's test account (体验账号), run until the home screen shows. */
    public Activity loginAsTestAccount() {
        server();
        launch();
        runUntil(com.dalbenix.securitycommunity.ui.LoginActivity.class, 5000)
                .findViewById(R.id.tv_get_test).performClick();
        return runUntil(com.dalbenix.securitycommunity.ui.MainActivity.class, 10000);
    }

    /** From the app's start: types phone and password on the login screen, passes the SMS check when it is asked. */
    public Activity loginAs(String phone, String password) {
        server();
        launch();
        Activity login = runUntil(com.dalbenix.securitycommunity.ui.LoginActivity.class, 5000);
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Each pass first presses send in a send dialog. Once the server holds a code for the
        // phone, it types that code into a dialog with a code field and confirms.
        while (!(top() instanceof com.dalbenix.securitycommunity.ui.MainActivity) && System.currentTimeMillis() < end) {
            run(100);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "发送") != null) {
                clickText(dialog.getWindow().getDecorView(), "发送");
            } else if (dialog != null && dialog.isShowing() && server.smsCode(phone, "登录验证码") != null
                    && dialog.getWindow().getDecorView().findViewById(R.id.et_verification_code) != null) {
                View sms = dialog.getWindow().getDecorView();
                ((TextView) sms.findViewById(R.id.et_verification_code)).setText(server.smsCode(phone, "登录验证码"));
                clickText(sms, "确定");
            }
        }
        return top();
    }

    /**
     * The newest activity that is neither finishing nor destroyed, or null.
     */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** The view of the fragment on top of the top activity's stack. */
    public View topView() {
        // Throws unless the top activity is a fragmentation BaseActivity.
        return ((com.logex.fragmentation.BaseActivity) top()).getTopFragment().getView();
    }

    /** Clicks the view (or its nearest clickable parent) showing the text under root, then idles the looper. */
    public void clickText(View root, String text) {
        View view = findText(root, text);
        // Climbs to the nearest clickable ancestor, because the text often sits inside a clickable
        // row.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no clickable \"" + text + "\" in " + visibleTexts(root));
        }
        view.performClick();
        run(150);
    }

    /** The visible TextView showing exactly the text under root, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so its children are never searched. The first
        // exact match in depth-first order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's media store as far as starting the camera needs it (Intent converts a file:// EXTRA_OUTPUT
     *  by a MediaStore scan): the scan answers with the file's own uri. Call before a camera start. */
    public static void mediaStore() {
        android.content.ContentProvider media = new android.content.ContentProvider() {
            @Override
            public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
                android.os.Bundle out = new android.os.Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(path)));
                return out;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
                return null;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return null;
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
                return 0;
            }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        // Registered under the "media" authority, so resolver calls for the media store reach this
        // provider.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
    }

    /** The text of the latest toast, read from its custom view when it has one (ToastUtil.showSuccess). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // With a custom view the shadow has no plain text to report, so the first visible text is
        // taken instead.
        if (toast.getView() != null) {
            List<String> texts = visibleTexts(toast.getView());
            return texts.isEmpty() ? null : texts.get(0);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public void destroyAll() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                // Pause, stop and destroy follow the lifecycle order; already destroyed activities
                // are skipped.
                controller.pause().stop().destroy();
            }
        }
        // Runs what the destroys posted before the singletons are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // the preference singletons hold this test's SharedPreferences (login state): the next test gets a fresh app
        for (Class<?> prefs : new Class<?>[] {com.hyphenate.chatui.prefs.ChatManager.class,
                com.dalbenix.securitycommunity.util.ModulePreferences.class}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(prefs, "instance", null);
        }
        // and the user UserDataHelper keeps once read (a new process reads it again from the preferences)
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.dalbenix.securitycommunity.util.UserDataHelper.class, "currentUser", null);
    }

    /** The texts of the visible TextViews (buttons and edit fields included) under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field reports its hint instead, so edit fields are listed by their prompt.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so the caller goes on and can still
            // see it.
            Thread.currentThread().interrupt();
        }
    }
}
