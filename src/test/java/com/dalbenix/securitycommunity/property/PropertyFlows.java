package com.dalbenix.securitycommunity.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.logex.fragmentation.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stub.server.StandInServer;

/** What the repair and complaint tests share: a backend of their own, pull gestures, pictures on the phone. */
final class PropertyFlows {
    private PropertyFlows() {
    }

    /** A backend stand-in with the seed's state only, the app pointed at it as the change-IP screen does. */
    static StandInServer freshServer() {
        // The shared backend is asked for before the fresh one starts; restore later points the
        // app back at its address.
        AppHost.server();
        try {
            StandInServer fresh = StandInServer.start(0, 0);
            pointAt(fresh.baseUrl());
            return fresh;
        } catch (IOException e) {
            // A failed start becomes unchecked, so tests need no throws clause just to get a fresh
            // server.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The URL is set before the client is released, so a client made after this call reads the new
     * address.
     */
    static void pointAt(String baseUrl) {
        UrlConstants.baseUrl = baseUrl;
        ApiClient.release();
    }

    /**
     * Accepts null, for tests that never made a fresh server or failed before it was returned.
     */
    static void restore(StandInServer fresh) {
        pointAt(AppHost.server().baseUrl());
        if (fresh != null) {
            fresh.stop();
        }
    }

    /** Runs the app until the toast shows, as after the backend's answer (at most 5 s). */
    static void awaitToast(AppHost host, String text) {
        // Polls in 20 ms steps for at most 5000 ms of wall time; the assertion below then reports
        // the toast actually shown.
        for (long end = System.currentTimeMillis() + 5000; !text.equals(AppHost.toastText()) && System.currentTimeMillis() < end; ) {
            host.run(20);
        }
        assertEquals(text, AppHost.toastText());
    }

    /** Submits the form while the backend cannot be reached (told so, the form stays), then again: sent. */
    static void submitOfflineThenOnline(AppHost host, Class<?> form) {
        // Nothing is expected to listen on port 1 of the loopback, so every request fails to
        // connect.
        pointAt("http://127.0.0.1:1/");
        host.clickText(host.topView(), "提交");
        awaitToast(host, "网络连接失败，请检查网络设置");
        // After the failure the form must still be the top fragment, so the second submit acts on
        // the same filled-in form.
        assertTrue(form.isInstance(((BaseActivity) host.top()).getTopFragment()));
        pointAt(AppHost.server().baseUrl());
        host.clickText(host.topView(), "提交");
        awaitToast(host, "发布成功!");
    }

    /** The fragment's view destroyed and made anew while the fragment stays, as on a detach and attach. */
    static void recreateView(AppHost host) {
        BaseActivity activity = (BaseActivity) host.top();
        android.support.v4.app.Fragment fragment = activity.getTopFragment();
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before the
        // looper is run.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // 1500 ms lets whatever the rebuilt view loads come back.
        host.run(1500);
    }

    /** A finger drag over the view: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down at the centre, ten moves 10 ms apart each adding a tenth of dy, then up at 120 ms.
        // With dy = 400 the moves go to y+40, y+80, … y+400.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A JPEG picture on the phone, as the camera or the gallery leaves it. */
    static File picture(File file, int color) {
        // A 40×30 picture filled with one colour and saved as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The mkdirs result is ignored; a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The album the form just started answers with count pictures of the colour; returns their paths. */
    static ArrayList<String> pickFromAlbum(Activity activity, String name, int count, int color) {
        // Takes the album intent the form started; this must come before anything else starts an
        // activity, or the wrong intent is answered.
        Intent album = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named name plus index, such as pick0.jpg and pick1.jpg, in the app's cache
            // folder.
            picked.add(picture(new File(activity.getCacheDir(), name + i + ".jpg"), color).getPath());
        }
        // The album answers with the list of paths under "select_result".
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        return picked;
    }
}
