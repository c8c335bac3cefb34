/*
 * Manages attachment downloads through the system DownloadManager and a local DownloadFile table.
 * download enqueues a file and records its id, URL and name. getDownFileUriPathByUrl later
 * resolves a URL to a stored file URI, but only if that file still exists. Also sends an activity
 * back to the main screen based on the process, MainActivity.isExist and login state.
 */
package com.zenvafen.app.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.MainActivity;
import com.zenvafen.db.DownloadFile;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.push.util.Util;
import com.zenvafen.lib.utils.LogUtil;

import java.io.File;
import java.net.URI;
import java.sql.SQLException;
import java.util.List;

public class YZUtils {

    public static String getDownloadPath(Context context) {
        //外部公共目录下的下载子目录

        return context.getPackageName() + "/Downloads";
    }

    /**
     * 下载文件
     *
     * @param context
     * @param fileName    文件名称
     * @param downloadUrl 文件下载地址
     */
    public static void download(Context context, String fileName, String downloadUrl) throws SQLException {
        LogUtil.d("YZUtils", "download");
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager download = null;

        download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);


        DownloadManager.Request downFileRequest = new DownloadManager.Request(uri);
        downFileRequest.setDestinationInExternalPublicDir(getDownloadPath(context), fileName);
        downFileRequest.setVisibleInDownloadsUi(true);
        downFileRequest.allowScanningByMediaScanner();
        downFileRequest.setTitle(fileName);
        downFileRequest.setDescription("正在下载");
        // The id returned by enqueue becomes the first field of the saved record.
        long downLoadId = download.enqueue(downFileRequest);
        LogUtil.d("YZUtils", "download downLoadId=" + downLoadId);
        DaoController<DownloadFile> downloadDaoController = DaoControllerCache.getDaoController(DownloadFile.class);

        // The download is already queued when the record is saved, so a failed save throws while
        // the file keeps downloading.
        if (downloadDaoController.add(new DownloadFile(String.valueOf(downLoadId), downloadUrl, fileName)) < 0) {
            LogUtil.d("YZUtils", "保存失败");
            throw new SQLException("保存失败");

        }

    }

    public static String getDownFileUriPathByUrl(String fileUrl) throws SQLException {
        DaoController<DownloadFile> downloadDaoController = DaoControllerCache.getDaoController(DownloadFile.class);
        List<DownloadFile> downFileList = null;

        downFileList = downloadDaoController.queryByField("downloadUrl", fileUrl);
        // Null and empty results both map to the empty string, which DownloadFileDialogFactory
        // treats as not yet downloaded.
        if (downFileList == null || downFileList.size() == 0) {
            return "";
        }

        for (DownloadFile downloadFile : downFileList) {
            if (downloadFile.getDownloadUrl().equals(fileUrl)) {

                // Records that have no file URI yet are skipped.
                if (downloadFile.getFileUriPath() == null || "".equals(downloadFile.getFileUriPath())) {
                    continue;
                }

                File file = new File(URI.create(downloadFile.getFileUriPath()));
                //判断是否存在这个文件
                if (file.exists()) {
                    return downloadFile.getFileUriPath();
                } else {
                    // Records whose file is gone are deleted so later lookups stop matching them;
                    // a missing file is never returned.
                    downloadDaoController.delete(downloadFile);
                }
            }
        }
        return "";
    }


    public static void goToMainActivity(Activity activity) {
        // In the UI process with MainActivity.isExist set, finishing is enough. Otherwise a
        // logged-in user gets a new MainActivity, and anyone else is only finished.
        if (Util.INSTANCE.isUIProcess(activity) && MainActivity.isExist) {
            activity.finish();
        } else {
            if (DataManager.getDBUserInfo().hasLogin()) {//已登录
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {//未登录
                activity.finish();
            }
        }

    }
}
