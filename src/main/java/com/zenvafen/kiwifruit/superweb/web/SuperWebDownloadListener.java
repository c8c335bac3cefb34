/*
 * Handles file downloads started by the web view. PDFs open in PDFActivity. For other files, an
 * existing local copy can be opened or downloaded again, and a new file goes to the system
 * download service after a confirmation dialog. Downloads run through HDownload, and a broadcast
 * receiver for completed downloads offers to open the finished file.
 * registerDownloadCompleteReceiver must be called before unregisterDownloadCompleteReceiver, and
 * the one stored context is used for dialogs, receivers and starting activities.
 */
package com.zenvafen.kiwifruit.superweb.web;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.zenvafen.app.PDFActivity;
import com.zenvafen.kiwifruit.superweb.common.HDownload;
import com.zenvafen.lib.utils.OpenFileUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.io.File;

public class SuperWebDownloadListener implements DownloadListener {
    private static final String TAG = "SuperWebDownloadListener";
    /**
     * Used to build AlertDialogs, so it has to be an activity context.
     */
    private Context context;
    private BroadcastReceiver broadcastReceiver;

    public SuperWebDownloadListener(Context context) {
        this.context = context;
    }


    @Override
    public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
        String fileSize = HDownload.fileSize(contentLength);
        final String urlTemp = url;
        // The name is derived from the URL, Content-Disposition and MIME type. The same name is
        // used to check for, delete and open the local copy.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // Only the exact type application/pdf goes to the viewer, which receives the URL rather
        // than a downloaded file.
        if (mimeType.equals("application/pdf")) {
            Intent intent = new Intent(context,PDFActivity.class);
            intent.putExtra(PDFActivity.INFO,url);
            intent.putExtra("fileName",fileName);
            context.startActivity(intent);
        } else {
            // An existing local file with the same name gets a dialog offering cancel, download
            // again, or open.
            if (HDownload.downloadExitFile(fileName)) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(fileName)
                        .setNegativeButton("取消", null)
                        .setNeutralButton("重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The new download starts only if deleting the old copy succeeds;
                                // otherwise the tap does nothing.
                                if (HDownload.downloadFilePath(fileName).delete()) {
                                    HDownload.systemDownload(context, urlTemp, fileName);
                                }
                            }
                        }).
                        setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openFile(fileName);
                            }
                        }).show();
            } else {
                // Statuses 0 and 1 both show a confirmation dialog whose negative button starts
                // the download; only the title differs. Any other status shows a notice and
                // downloads nothing.
                switch (HDownload.internetStatus(context)) {
                    case 0:
                        new AlertDialog.Builder(context)
                                .setTitle("下载:当前使用流量是否继续下载?")
                                .setMessage(fileName + "(" + fileSize + ")")
                                .setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HDownload.systemDownload(context, urlTemp, fileName);
                                    }
                                }).
                                setPositiveButton("取消", null).show();
                        break;
                    case 1:
                        new AlertDialog.Builder(context)
                                .setTitle("下载")
                                .setMessage(fileName + "(" + fileSize + ")")
                                .setNegativeButton("下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HDownload.systemDownload(context, urlTemp, fileName);
                                    }
                                }).setPositiveButton("取消", null).show();
                        break;
                    default:
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("网络好像断开了,稍后再试!")
                                .setPositiveButton("好", null).show();
                }
            }
        }
    }


    public void registerDownloadCompleteReceiver() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the extra is absent, which matches no download.
                long downloadid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadid);
                // Filtering on successful status means a failed or unknown download gives an empty
                // cursor, so no dialog appears.
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String localUrl = cursor.getString(columnIndex);
                    if (localUrl != null) {
                        // Only the last path segment is kept. openFile resolves it again through
                        // HDownload.downloadFilePath.
                        String fileName = Uri.parse(localUrl).getLastPathSegment();
                        showDialog(fileName);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();

            }
        };
        // Registered on the stored context to match the unregister call, which throws if this
        // method was never called.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void showDialog(final String fileName) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(fileName)
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFile(fileName);
                    }
                }).show();
    }

    public void unregisterDownloadCompleteReceiver() {
        context.unregisterReceiver(broadcastReceiver);
    }


    private void openFile(String fileName) {
        File file = HDownload.downloadFilePath(fileName);
        // If the file is missing, nothing happens and no message is shown.
        if (file.exists()) {
            Intent intent = new Intent();
            // NEW_TASK lets the start succeed from a non-activity context, and the read grant lets
            // the viewing app open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(OpenFileUtil.getContentUri(context, file), OpenFileUtil.getMimeType(fileName));
            // If no installed app handles the type, the failure is turned into a toast.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastFactory.showTextShortToast(context, "无法打开该格式文件!");
            }
        }
    }
}
