/*
 * Robolectric tests of the launch screen. Each test builds the activity and lets the main looper
 * run for a few simulated seconds so that delayed work can fire, then checks where the launcher
 * went. With nobody logged in, the launcher is expected to start the login screen and finish. With
 * an extra package installed in the shadow package manager, a dialog is expected to be showing and
 * no activity to be started.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {


    @Test
    public void startGoesToLoginWhenNobodyIsLoggedIn() throws Exception {
        // Guards the starting state: exactly one app-setting row must exist before launch, so a
        // database that starts out different fails here rather than in a later assertion.
        assertEquals(1, DaoControllerCache.getDaoController(AppSetting.class).queryAll().size());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Two simulated seconds are enough for the launcher's delayed hand-off to run; if it had
        // not run, getNextStartedActivity would return null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void oldPackageInstalledShowsTheUninstallPrompt() {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.zenvafen.yunplatform";
        // Registering a package under this name makes it visible to the app's PackageManager
        // queries, and the prompt below depends on that.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Null shows that the launcher started no other screen while the prompt is up.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
