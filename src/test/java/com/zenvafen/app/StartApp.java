/*
 * Walks the app from the launcher one screen per step. Each screen is left to settle and drawn to
 * a PNG, and the next activity is built from the intent that screen started. On the first login
 * screen a seeded teacher logs in. On the main screen the me tab is opened and quit is pressed.
 * The walk ends at the next login screen, or when a screen starts nothing. main runs the test as a
 * plain program and exits with 0 only on success.
 */
package com.zenvafen.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app under Robolectric against the local replacement
 * server, follows the screens from the launcher, prints each one and saves a PNG of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up the Android environment that a
        // bare main would lack.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("local server: " + TestServer.get().baseUrl());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        boolean loggedIn = false;
        for (int step = 1; activity != null; step++) {
            // Idling the main looper for up to three seconds lets a screen's posted and delayed
            // work run before it is drawn.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            save(activity, step);
            if (activity instanceof LoginActivity && !loggedIn) {
                // a seeded user logs in
                ((EditText) activity.findViewById(R.id.login_account)).setText("teacher01");
                ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
                activity.findViewById(R.id.login_button).performClick();
                Activity login = activity;
                Wait.until(login::isFinishing);
                loggedIn = true;
            } else if (activity instanceof MainActivity) {
                // ... and logs out from the "me" tab
                activity.findViewById(R.id.tab_setting).performClick();
                ShadowLooper.idleMainLooper();
                // The me tab is saved as an extra step, so the main screen's step n is followed by
                // n+1 for the tab and n+2 for the next screen, which keeps every PNG name
                // distinct.
                save(activity, ++step);
                activity.findViewById(R.id.quit).performClick();
                ShadowLooper.idleMainLooper();
            } else if (activity instanceof LoginActivity) {
                // This is the login screen reached after quitting, so the walk stops here.
                break;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A screen that started nothing ends the loop. Otherwise the started class is built
            // with the very intent that started it, as the system would launch it.
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode is what makes
        // draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens on first use and leaves an existing folder alone.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + ": " + activity.getClass().getName() + " -> " + png);
    }
}
