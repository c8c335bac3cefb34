/*
 * Reacts to the system's download-complete broadcast. It finds the stored DownloadFile rows whose
 * downloadId matches the finished download and asks DownloadManager for that download's status,
 * reason and local URI. On success it saves the URI on the row and opens the file; otherwise it
 * shows a toast and logs the reason. queryDownloadUriPath turns the cursor into a DownloadResult,
 * and getErrorMsg turns the reason code into text.
 */
package com.zenvafen.app.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import cn.finalteam.toolsfinal.logger.Logger;

import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.DownloadFile;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.OpenFileUtil;

import java.sql.SQLException;
import java.util.List;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private static final int DEFAULT_DOWN_STATUS = -1;
    private static final int DEFAULT_ERROR_CODE = -1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.e("DownloadCompleteReceiver","下载完成");
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Defaults to -1 when the extra is missing, and the database lookup then searches for
            // the text "-1".
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            DaoController<DownloadFile> downloadDaoController = DaoControllerCache.getDaoController(DownloadFile.class);
            List<DownloadFile> downFileList = null;
            try {
                // The id is stored as a string, so the lookup uses its text form. On SQLException
                // the list stays null, and the next check ends the method.
                downFileList = downloadDaoController.queryByField("downloadId", String.valueOf(downloadId));
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (downFileList == null || downFileList.size() == 0) {
                return;
            }

            DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            for (DownloadFile downloadFile : downFileList) {
                // Re-checks the match; each matching row triggers its own DownloadManager query.
                if (downloadFile.getDownloadId().equals(String.valueOf(downloadId))) {

                    //下载是否成功了
                    DownloadResult downloadResult = queryDownloadUriPath(downManager, downloadId);
                    if (downloadResult.downSuccess) {
                        downloadFile.setFileUriPath(downloadResult.uriPath);
                        try {
                            // A failed update is only printed; the file is still opened.
                            downloadDaoController.update(downloadFile);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        OpenFileUtil.openFile(context, downloadResult.uriPath);
                    } else {
                        Toast.makeText(context, "fileName:" + downloadFile.getFileName() + " 下载失败,原因:" + getErrorMsg(downloadResult.errorCode), Toast.LENGTH_LONG).show();
                        Logger.getDefaultLogger().d("url:" + downloadFile.getDownloadUrl() + " 下载失败,原因:" + getErrorMsg(downloadResult.errorCode));
                    }
                }

            }
        }
    }

    /**
     * Maps a reason code to text: 404 gives the file-not-on-server message, and any unlisted code,
     * such as 1006, becomes "1006".
     */
    private String getErrorMsg(int errorCode) {
        String msg;
        switch (errorCode) {
            // Matches -1, the DEFAULT_ERROR_CODE value left in place when the cursor returned no
            // row.
            case DEFAULT_DOWN_STATUS:
                msg = "下载失败";
                break;
            case 404:
                msg = "服务器文件不存在";
                break;
            default:
                msg = "" + errorCode;
                break;
        }
        return msg;
    }

    /**
     * If several rows come back, the last one wins. With no rows the defaults stay, giving
     * downSuccess false and an empty path. For a failed download, the reason column holds an HTTP
     * status such as 404 or a DownloadManager error constant.
     */
    private DownloadResult queryDownloadUriPath(DownloadManager downManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downManager.query(query);
        int status = DEFAULT_DOWN_STATUS;
        int errorCode = DEFAULT_ERROR_CODE;
        String uriPath = "";
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            //获取文件下载路径
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            errorCode = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            uriPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        }
        c.close();

        return new DownloadResult(status, errorCode, uriPath);
    }

    private static class DownloadResult {
        private boolean downSuccess;
        private int errorCode;
        private String uriPath;

        public DownloadResult(int downStatus, int errorCode, String uriPath) {
            this.downSuccess = downStatus == DownloadManager.STATUS_SUCCESSFUL;
            this.errorCode = errorCode;
            this.uriPath = uriPath;
        }
    }
}
