/*
 * Covers three receivers: download-complete broadcasts for a message attachment, on success and on
 * failure, and a main screen reopened with the weak-login extra that logs back in to push. The
 * attachment tests open teacher01's message, tap the first attachment and its download button, and
 * find the request in the shadow DownloadManager through the stored record's download id. They
 * then set the request's status and broadcast completion. The class Config installs a
 * storage-request shadow from MsgDetailActivityTest and the cursor shadow defined below.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.DownloadFile;
import com.zenvafen.lib.common.AppConstants;
import com.zenvafen.lib.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MsgDetailActivityTest.LegacyStorageRequest.class, ReceiversTest.DownloadCursor.class})
public class ReceiversTest {

    @Test
    public void aFinishedAttachmentIsStoredAndOpened() throws Exception {
        DownloadManager.Request request = downloadAttachment();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        downloadComplete(request);

        String uri = shadowOf(request).getDestination().toString();
        // The saved record's file path must equal the request's destination URI.
        assertEquals(uri, DaoControllerCache.getDaoController(DownloadFile.class).queryAll().get(0).getFileUriPath());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // shared through the app's FileProvider: Android 7 refuses a file URI handed to a viewer
        assertEquals("content", view.getScheme());
        // Querying the content URI through the resolver shows that the provider serves the file
        // under its display name; try-with-resources closes the cursor.
        try (Cursor shared = RuntimeEnvironment.getApplication().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("期末工作安排.doc", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void aFailedAttachmentIsToldWithItsName() throws Exception {
        DownloadManager.Request request = downloadAttachment();
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        downloadComplete(request);
        // Only the prefix is checked; the reason after it is left open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fileName:期末工作安排.doc 下载失败,原因:"));
    }

    @Test
    public void theMainScreenOpenedForAStoredUserLogsItInToPushAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushServiceBroadcastReceiverTest.loginOnPush("teacher01");
        try (PushClient otherPhone = new PushClient("another-phone")) {   // took the account meanwhile
            otherPhone.login("teacher01");
            Wait.until(() -> Boolean.FALSE.equals(TestServer.get().push().pushOn(DeviceUtil.getDeviceUniqueId(app))));
        }
        // The test also waits for the server to drop the account, so the online check below can
        // only pass after a new login.
        Wait.until(() -> !TestServer.get().push().online("teacher01"));

        // KEY_WEAK_LOGIN set to true opens the screen as if for a stored user, and setup alone
        // must bring the push login back.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(AppConstants.KEY_WEAK_LOGIN, true)).setup();
        Wait.until(() -> TestServer.get().push().online("teacher01"));
    }

    /** teacher01's message attachment tapped and handed to the download manager; its request. */
    private static DownloadManager.Request downloadAttachment() throws Exception {
        MsgDetailActivity detail = MsgDetailActivityTest.openFromInbox("期末工作安排");
        ListView annexes = (ListView) detail.findViewById(R.id.annexListView);
        annexes.getAdapter().getView(0, null, annexes).findViewById(R.id.filename).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();   // 下载
        // Lets the download request and its record be created before they are read.
        ShadowLooper.idleMainLooper();
        DownloadFile record = DaoControllerCache.getDaoController(DownloadFile.class).queryAll().get(0);
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // The record keeps the download id as a String, which is parsed to find the shadow's
        // request.
        return shadowOf(downloads).getRequest(Long.parseLong(record.getDownloadId()));
    }

    /** The download manager's broadcast for the request, to the receivers of the manifest. */
    private static void downloadComplete(DownloadManager.Request request) {
        // Sent through the application so the manifest's receivers get it; idling the looper then
        // runs them.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        ShadowLooper.idleMainLooper();
    }

    /** The host's download cursor, with the isAfterLast it lacks. */
    @Implements(DownloadManager.class)
    public static class DownloadCursor extends ShadowDownloadManager {

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's cursor; every call except isAfterLast passes through.
            return new CursorWrapper(super.query(query)) {
                @Override
                public boolean isAfterLast() {
                    // With one row, position 0 is not after last and position 1 is.
                    return getPosition() >= getCount();
                }
            };
        }
    }
}
