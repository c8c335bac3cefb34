package com.zenvafen.kiwifruit.superweb.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.zenvafen.lib.utils.NetworkUtil;

import java.io.File;
import java.util.Locale;

/**
 * Files a web page hands over for download: the system's download manager saves them by name in
 * the public Download folder.
 */
public class HDownload {

    /**
     * "512B", "1.5KB", "2.0MB", "1.1GB"; a negative (unknown) length gives "未知大小".
     */
    public static String fileSize(long length) {
        if (length < 0) {
            return "未知大小";
        }
        if (length < 1024) {
            return length + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = length / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }

    public static File downloadFilePath(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    public static boolean downloadExitFile(String fileName) {
        return downloadFilePath(fileName).exists();
    }

    /**
     * Hands the download to the system's download manager, which shows it in the notifications.
     */
    public static void systemDownload(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * 0 on mobile data, 1 on Wi-Fi, -1 with no connection.
     */
    public static int internetStatus(Context context) {
        switch (NetworkUtil.getNetConnectionType(context)) {
            case 1:
                return 1;
            case 2:
                return 0;
            default:
                return -1;
        }
    }
}
