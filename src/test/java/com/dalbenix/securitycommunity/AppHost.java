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
    private static StandInServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the backend stand-in once per JVM and points the app at it (the native stand-in reads sc.baseUrl). */
    public static synchronized StandInServer server() {
        if (server == null) {
            int port = Integer.getInteger("sc.port", 0);
            try {
                server = StandInServer.start(port, StandInServer.GATE_PORT);
            } catch (java.io.IOException busy) {
                try { // another run holds the gate port: its gate stand-in (same seed) answers the app
                    server = StandInServer.start(port, 0);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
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
            if (!running.isFinishing() && !running.isDestroyed()
                    && running.getClass().getName().equals(intent.getComponent().getClassName())) {
                controller.newIntent(intent);
                return running;
            }
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for up to the given time, following activity starts; returns the activity on top. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                Intent next;
                while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null) {
                        start(next);
                    }
                }
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Runs the main looper until an activity of the given class is on top (or the time is out). */
    public <T extends Activity> T runUntil(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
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

    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public void destroyAll() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews (buttons and edit fields included) under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
            Thread.currentThread().interrupt();
        }
    }
}
