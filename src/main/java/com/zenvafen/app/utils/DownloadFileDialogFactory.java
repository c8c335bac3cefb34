/*
 * Builds an attachment dialog whose neutral button either opens a copy that was already downloaded
 * or starts a download. The choice comes from looking the URL up in the local download records
 * while the dialog is built, so a record-store failure shows a toast and yields no dialog at all.
 * Cancel only dismisses.
 */
package com.zenvafen.app.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvafen.lib.utils.NetworkUtil;
import com.zenvafen.lib.utils.OpenFileUtil;
import com.zenvafen.lib.utils.StringUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.sql.SQLException;

public class DownloadFileDialogFactory {

    public static Dialog createDownloadFileDialog(final Context context, final String fileName, final String fileDownloadUrl) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

        alertBuilder.setMessage("附件:" + fileName);

        //不下载
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final String localFileUriPath;
        try {
            localFileUriPath = YZUtils.getDownFileUriPathByUrl(fileDownloadUrl);
        } catch (SQLException e) {
            e.printStackTrace();
            ToastFactory.showTextShortToast(context, e.getMessage());
            // Returns null here, so callers must check the result before showing it.
            return null;
        }
        // A non-empty path means a record whose file is still on disk; the lookup already deletes
        // records whose file is gone.
        if (!StringUtil.isNullOrEmpty(localFileUriPath)) {//已经下载过
            alertBuilder.setTitle("文件已下载");
            alertBuilder.setNeutralButton("打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OpenFileUtil.openFile(context, localFileUriPath);
                    dialog.dismiss();
                }
            });
        } else {
            String msg = "是否下载?";
            // Connection type 2 replaces the title with a mobile-data warning; every other type
            // keeps the plain prompt.
            if (NetworkUtil.getNetConnectionType(context) == 2) {//流量提示
                msg = "当前是流量环境是否下载";
            }
            alertBuilder.setTitle(msg);
            alertBuilder.setNeutralButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Enqueues the download and stores its record; a store failure is shown as
                        // a toast, and the dialog closes either way.
                        YZUtils.download(context, fileName, fileDownloadUrl);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        ToastFactory.showTextShortToast(context, e.getMessage());
                    }
                    dialog.dismiss();
                }
            });
        }
        return alertBuilder.create();
    }
}
