/*
 * Downloads one URL to a file named fileName under the external storage folder DISK_NAME/download.
 * start checks the internet permission and connectivity, creates the folder, optionally shows a
 * horizontal progress dialog, then runs AsynDownLoadFile. Its background step streams the response
 * to disk while publishing percent values, which the UI-thread callbacks push into the dialog. A
 * toast reports the result when the task ends. The folder is held in the file field, which
 * createFile sets and doInBackground reads.
 */
package com.zenvafen.lib.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件
 */
public class DownLoadFile {
    //存放路径
    private final String DISK_NAME = "MCampusSJZYZ";
    private final String TGA = "DownLoadFile";
    private Context context;
    private String fileName;
    private String url;
    private boolean isShowDialog;
    private File file;
    private ProgressDialog pdialog;
    /**
     * Looked up by index through checkPermission: start uses 0 for internet access and createFile
     * uses 2 for writing external storage.
     */
    private final String[] permission = {
            Manifest.permission.INTERNET,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * @param context      上下文
     * @param fileName     目标文件名
     * @param url          文件地址
     * @param isShowDialog 是否显示下载提示框
     */
    public DownLoadFile(Context context, String fileName, String url, Boolean isShowDialog) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        // isShowDialog is a primitive, so passing a null Boolean throws a NullPointerException on
        // unboxing here.
        this.isShowDialog = isShowDialog;
    }

    /**
     * 执行下载操作
     */
    public boolean start() {
        // Returns true only when the download task was launched. A missing permission (with a
        // toast), no network or no usable folder all give false. Because it calls
        // AsyncTask.execute, start must be called on the main thread.
        boolean boo = false;
        //网络权限判断
        if (!checkPermission(context, 0)) {
            ToastFactory.showTextShortToast(context, "无联网权限!");
        }
        //连接网络判断
        else if (!NetworkUtil.isNetConnection(context)) {
        } else {
            file = createFile();
            if (file != null) {
                //执行异步下载任务
                if (checkPermission(context, 0)) {
                    if (isShowDialog)
                        onCreateDialog();
                    new AsynDownLoadFile().execute(url);
                    boo = true;
                } else {
                    LogUtil.e(TGA, "无访问网络权限...");
                }
            }
        }
        return boo;
    }

    //检查权限
    private boolean checkPermission(Context context, int i) {
        // i picks an entry of permission; an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return context.checkCallingOrSelfPermission(permission[i]) == PackageManager.PERMISSION_GRANTED;
    }

    //创建文件目录
    private File createFile() {
        File file;

        String state = "";
        try {
            // NullPointerException and IncompatibleClassChangeError are swallowed, leaving state
            // empty, so the check below treats storage as unavailable.
            state = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError e) {
        }
        // Needs both mounted storage and WRITE_EXTERNAL_STORAGE; the resulting path is <storage
        // root>/DISK_NAME/download. An existing path is returned as is, and a failed mkdirs gives
        // null.
        if (Environment.MEDIA_MOUNTED.equals(state) && checkPermission(context, 2)) {
            //存在SDCard
            //获取SD卡根目录
            File rootPath = Environment.getExternalStorageDirectory();
            //创建子目录
            file = new File(new File(rootPath, DISK_NAME), "download");
            //如果子目录不存在
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    LogUtil.e(TGA, "下载文件夹创建失败...");
                    file = null;
                } else {
                    LogUtil.e(TGA, "创建文件夹");
                }
            }
        } else {
            //不存在SDCard
            LogUtil.e(TGA, "下载文件夹创建失败...");
            file = null;
        }
        return file;
    }

    /**
     * 创建下载提示框
     */
    private void onCreateDialog() {
        //进度下载提示框
        pdialog = new ProgressDialog(context);
        //设置提示内容
        pdialog.setMessage("正在下载中...");
        //设置最大进度
        pdialog.setMax(100);
        //设置显示样式
        pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //明确显示进度
        pdialog.setIndeterminate(false);
        // Cancelable, so back dismisses the dialog, but nothing here cancels the task, so the
        // download keeps running.
        pdialog.setCancelable(true);
        pdialog.show();
    }

    /**
     * 后台异步下载任务
     */
    private class AsynDownLoadFile extends AsyncTask<String, String, String> {

        /**
         * Picks the result toast in onPostExecute; the MalformedURLException handler clears it.
         */
        boolean flag = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShowDialog)
                pdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isShowDialog)
                pdialog.dismiss();
            if (flag) {
                ToastFactory.showTextShortToast(context, "下载目录:sdcard/" + DISK_NAME + "/download");
            } else {
                ToastFactory.showTextShortToast(context, "下载失败...");
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Values arrive as decimal strings of a percent, matching the dialog's max of 100.
            if (isShowDialog)
                pdialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] is the url that start passed to execute.
                URL url = new URL(params[0]);

                //获取HttpURLConnection对象
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                //请求方式设为get
                conn.setRequestMethod("GET");
                //解决服务器返回的是GZIP文件不能直接被解析问题
                conn.setRequestProperty("Accept-Encoding", "identity");
                //连接
                conn.connect();
                //获取文件长度
                int fileOfLength = conn.getContentLength();
                LogUtil.e(DownLoadFile.class.getSimpleName(), "fileOfLength:" + fileOfLength);
                // Bytes written so far, used to compute the percent sent to publishProgress.
                int totallength = 0;
                //存放文件流
                InputStream in = conn.getInputStream();
                //写出流到空文件 前提要保证内存卡可以使用
                FileOutputStream out = new FileOutputStream(new File(file, fileName));

                //要保存的数据
                byte[] buff = new byte[1024 * 200];
                // The read loop ends when read returns -1 at end of stream. Example: with a
                // 1,024,000-byte body and two reads of 204800 bytes each, totallength is 409600
                // and the published value is 409600 * 100 / 1024000 = 40.
                int length;
                //读取到数据则写入到文件中
                while ((length = in.read(buff)) > 0) {
                    if (fileOfLength == -1) {
                        totallength = totallength + length;
                        String temp = totallength * 100 / fileOfLength + "";
                        publishProgress(temp);
                    } else {
                        totallength = totallength + length;
                        String temp = (totallength * 100 / fileOfLength) + "";
                        publishProgress(temp);
                    }
                    out.write(buff, 0, length);
                }

                in.close();
                //将缓冲区中的数据写出
                out.flush();
                out.close();
                // Returns null on success as well; the result string is unused and onPostExecute
                // relies on flag.
                return null;
            } catch (MalformedURLException e) {
                flag = false;
                LogUtil.e(DownLoadFile.class.getSimpleName(), "MalformedURLException:" + e.getMessage());
            } catch (IOException e) {
                try {
                    // On an I/O error an empty file is created at the target path if possible, and
                    // any error from that attempt is ignored.
                    new File(file, fileName).createNewFile();
                } catch (IOException ex) {
                }
                LogUtil.e(DownLoadFile.class.getSimpleName(), "IOException:" + e.getMessage());
            }
            return null;
        }
    }
}
