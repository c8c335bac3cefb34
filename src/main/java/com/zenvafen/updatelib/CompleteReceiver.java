/*
 * Installs an update APK once the system download manager reports that the download recorded by
 * Update.downloadUpdateApk has finished. It matches the broadcast's download id against the id
 * stored in shared preferences. It then looks up the local file URI for that id and opens the
 * package installer on it.
 */
package com.zenvafen.updatelib;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (intent.getAction()
                .equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //检查下载完成
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_DOWNLOAD_DB, Context.MODE_PRIVATE);
            long downloadId = sharedPreferences.getLong(Constants.KEY_DOWNLOAD_ID, -1);
            // Downloads not enqueued by this library, and older ones whose id has since been
            // overwritten, are ignored.
            if (completeDownloadId == downloadId) {
                DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String fileUrl = queryDownloadUriPath(downManager, completeDownloadId);
                if (!TextUtils.isEmpty(fileUrl)) {
                    installApk(context, fileUrl);
                }
            }
        }
    }

    /**
     * Returns the local URI of the download, or an empty string when the query yields no row; the
     * column value itself may be null.
     */
    private String queryDownloadUriPath(DownloadManager downManager, long completeDownloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(completeDownloadId);
        Cursor c = downManager.query(query);
        String uriPath = "";
        try {
            if (c.moveToFirst()) {
                // Filtered by one id, so normally there is one row; if several came back, the last
                // one's URI would win.
                do {
                    uriPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return uriPath;
    }

    //安装apk
    private void installApk(Context context, String fileUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //从非Activity上下文启动需要新任务
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type makes the system route the intent to the package installer.
        intent.setDataAndType(Uri.parse(fileUrl), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
