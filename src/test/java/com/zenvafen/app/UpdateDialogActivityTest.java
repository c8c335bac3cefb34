/*
 * Checks the module update path. With an older face module installed, tapping face sign-in on the
 * main screen starts the update dialog instead of the module. The dialog shows the newer version's
 * notes and a cancel button. Its download button opens a link on the local server, which serves a
 * package archive whose first entry is a properties file with versionCode 5.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvafen.app.common.AbsSetting;
import com.zenvafen.updatelib.UpdateDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    @After
    public void forgetTheTaps() {
        AbsSetting.clearOftenUsedDB();   // the often-used counts outlive a test: AbsSetting holds them statically
    }

    @Test
    public void anOlderFaceModuleIsOfferedTheNewerOne() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        FaceApp.install(3);
        Intent offer = AtSignEntryActivityTest.tapFaceSign(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(UpdateDialogActivity.class.getName(), offer.getComponent().getClassName());

        // The dialog is built from the very intent the tap started, so it sees the extras the app
        // put there.
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.updateContent)).getText().toString().startsWith("人脸识别 2.1.0\n"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.updateCancel).getVisibility());   // not forced

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.downloadUpdate).performClick();
        ShadowLooper.idleMainLooper();
        String link = shadowOf(dialog).getNextStartedActivity().getDataString();
        // Only the address up to ak= is fixed; the parameter's value is not checked.
        assertTrue(link, link.startsWith(TestServer.get().baseUrl() + "autoupdate/transfer/downloadApk?ak="));
        HttpURLConnection download = (HttpURLConnection) new URL(link).openConnection();
        assertEquals("application/vnd.android.package-archive", download.getContentType());
        Properties module = new Properties();
        // The body is read as a zip whose first entry is loaded as a properties file. The served
        // module's versionCode is read from it.
        try (InputStream in = download.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
            zip.getNextEntry();
            module.load(zip);
        }
        assertEquals("5", module.getProperty("versionCode"));
    }
}
