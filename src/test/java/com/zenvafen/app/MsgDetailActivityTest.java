/*
 * Tests the message detail screen opened from teacher01's inbox. A reply prefills the send screen
 * with the sender and a quoted title. Choosing download on an attachment records a DownloadFile
 * and enqueues a DownloadManager request for the annex URL. openFromInbox logs in, waits for the
 * titled row, clicks it and waits for the detail's single attachment to load. LegacyStorageRequest
 * is a Robolectric shadow of DownloadManager.Request applied only to the download test, so the
 * app's choice of public folder is accepted.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.DownloadFile;
import com.zenvafen.lib.view.common.FlowLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {

    @Test
    public void replyGoesToTheSender() throws Exception {
        MsgDetailActivity detail = openFromInbox("期末工作安排");
        assertEquals("发件人:张主任", ((TextView) detail.findViewById(R.id.sender)).getText().toString());
        detail.findViewById(R.id.reply).performClick();
        ShadowLooper.idleMainLooper();

        SendMsgActivity reply = Apps.started(detail, SendMsgActivity.class);
        FlowLayout receivers = (FlowLayout) reply.findViewById(R.id.flowLayout);
        // The receiver's name is read from the flow layout's second child.
        assertEquals("张主任", ((TextView) receivers.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("回复:\"期末工作安排\"", ((EditText) reply.findViewById(R.id.ed_title)).getText().toString());
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void attachmentIsDownloadedFromTheAnnexServer() throws Exception {
        MsgDetailActivity detail = openFromInbox("期末工作安排");
        ListView annexes = (ListView) detail.findViewById(R.id.annexListView);
        annexes.getAdapter().getView(0, null, annexes).findViewById(R.id.filename).performClick();
        // The dialog's neutral button starts the download; the looper run lets the click's work
        // finish before the database is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();   // 下载
        ShadowLooper.idleMainLooper();

        DownloadFile record = DaoControllerCache.getDaoController(DownloadFile.class).queryAll().get(0);
        assertEquals("期末工作安排.doc", record.getFileName());
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // The stored download id is text; parsed, it is the id under which the shadow
        // DownloadManager holds the request.
        DownloadManager.Request request = shadowOf(downloads).getRequest(Long.parseLong(record.getDownloadId()));
        // The URL is the test server's base URL plus the annex path, so the request points at that
        // server.
        assertEquals(TestServer.get().baseUrl() + "annex/upload/message/1/term-plan.doc", shadowOf(request).getUri().toString());
    }

    /**
     * A download request as on a device where this app (target SDK 28) keeps its legacy external
     * storage: any folder of it may be the public folder of a download, not only the standard ones.
     * As on a device, public folders lie in the external storage directory.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

        /**
         * The real Request this shadow stands behind, returned so that chained calls keep working.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // dirType is used as a folder name under external storage and the folder is created if
            // absent; it is not checked against the standard folder types.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            // Sets the destination to subPath under that folder.
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    /**
     * teacher01 taps the message in the inbox; the detail screen it opens, loaded.
     */
    static MsgDetailActivity openFromInbox(String title) throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView inbox = MessageActivityTest.list(messages);
        Wait.until(() -> MessageActivityTest.row(inbox, title) > 0);
        inbox.performItemClick(null, MessageActivityTest.row(inbox, title), 0);
        MsgDetailActivity detail = Apps.started(messages, MsgDetailActivity.class);
        ListView annexes = (ListView) detail.findViewById(R.id.annexListView);
        // Waits for the one attachment to load, so callers can use the annex list at once.
        Wait.until(() -> annexes.getAdapter().getCount() == 1);
        return detail;
    }
}
