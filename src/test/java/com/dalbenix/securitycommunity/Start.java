/*
 * Launches the app under Robolectric and runs it for a set time, taken from the system property
 * sc.startMillis with a default of 3000. It then prints the class and visible texts of the
 * activity on screen, and draws its decor view into a PNG at the path in sc.screenshot, which
 * defaults to target/start.png.
 */
package com.dalbenix.securitycommunity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start in its host (README): the launcher activity, run until the splash hands over; prints and saves the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppHost.server();
        AppHost host = new AppHost();
        host.launch();
        Activity shown = host.run(Long.getLong("sc.startMillis", 3000));
        View screen = shown.getWindow().getDecorView();
        System.out.println("Showing: " + shown.getClass().getName());
        System.out.println("Texts: " + AppHost.visibleTexts(screen));
        // The bitmap takes the decor view's laid-out width and height; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("sc.screenshot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
