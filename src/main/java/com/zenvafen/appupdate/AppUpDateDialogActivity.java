/*
 * Shows the update prompt opened by AppCheckUpManagers and, when the user accepts, downloads the
 * APK through DownloadManager and opens the package installer. init reads the Intent extras and
 * records whether Wi-Fi is connected or connecting. Tapping update checks permissions and asks
 * before using mobile data. DownloadAPK then enqueues the download and registers receiver, while a
 * Timer ticks mHandler so the progress bar follows getProgress. On the completion broadcast,
 * checkDownloadStatus waits two seconds, and installapk opens the installer, unregisters receiver
 * and finishes.
 */
package com.zenvafen.appupdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class AppUpDateDialogActivity extends AppCompatActivity {

    private static final String TAG = "AppUpDateDialogActivity";

    private TextView canceltextvew, notupdate, desc_textview, desc1;
    private LinearLayout linearLayout, linearLayout1;
    private DownloadManager downloadManager;
    private ProgressBar progressBar;
    /**
     * Set only by DownloadAPK. mHandler, the cancel button, checkDownloadStatus and installapk all
     * read it, so they assume a download has been enqueued.
     */
    private Long downloadId;
    /**
     * Read once in init and not updated if the network changes while the dialog is open.
     */
    private boolean wifi;
    /**
     * Only packageName has an initializer. It stays empty unless the Intent carries a non-empty
     * value, so the equals checks in DownloadAPK and installapk never see null.
     */
    private String desc, url, versioncode, appname, packageName = "";
    /**
     * 1 hides the not-now button; 0, 2 and any other value leave it visible.
     */
    private int status;
    /**
     * A new Timer is created each time a download starts. onDestroy cancels the latest one so its
     * thread stops posting progress messages.
     */
    private Timer timer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findappup_dialog);
        init();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created during activity construction on the main thread with no Looper argument, so
     * handleMessage runs on the main looper. That lets Timer ticks update the ProgressBar safely.
     * Each what-0 message queries DownloadManager again through getProgress.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressBar.setProgress(getProgress(downloadId));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the dialog. It sends the whole task to the background, so even a
        // forced prompt survives Back and any running download continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        initView();
        url = getIntent().getStringExtra("url");
        versioncode = getIntent().getStringExtra("versionnummber");
        // A missing or empty extra keeps the default empty string, which later selects the
        // YZSchool.apk file name.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("packageName"))){
            packageName = getIntent().getStringExtra("packageName");
        }
//        packageName是空则无效
        appname = getIntent().getStringExtra("appname");
        desc = getIntent().getStringExtra("desc");
        // A missing status defaults to 0, which keeps the not-now button visible.
        status = getIntent().getIntExtra("status", 0);
        Log.i(TAG, "url:" + url + "desc:" + desc + "status:" + status);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null, for example on a device without Wi-Fi; that counts as
        // not on Wi-Fi and leads to the mobile-data prompt.
        wifi = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (status == 1) {
            notupdate.setVisibility(View.GONE);
        }
        // Touching outside the dialog-styled window does not finish it, so the only exits are the
        // buttons and Back.
        setFinishOnTouchOutside(false);
        // With appname App and version 2.1, this shows an indented "App 2.1", then three line
        // breaks, then the description.
        desc_textview.setText("    " + appname + " " + versioncode + "\n\n\n  " + desc);
    }

    private void initView() {
        linearLayout = findViewById(R.id.appupdatedialog_activity);
        linearLayout1 = findViewById(R.id.appupdatedialog_activity1);
        desc1 = findViewById(R.id.desc1);
        progressBar = findViewById(R.id.progressBar3);
        canceltextvew = findViewById(R.id.cancelup);
        desc_textview = findViewById(R.id.desc);
        notupdate = findViewById(R.id.notupdate);

        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpApk();
            }
        });
        findViewById(R.id.notupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Removes the enqueued download, stops listening for completion and closes.
        // downloadManager and downloadId are set only in DownloadAPK, so this expects a download
        // to have started.
        canceltextvew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadManager.remove(downloadId);
                unregisterReceiver(receiver);
                finish();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void UpApk() {
        // Both permissions must be held. If either is missing, EasyPermissions requests them with
        // request code 0 and this tap does nothing more, so the user has to tap update again.
        String[] perms = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Log.i(TAG, "已经获取权限");
            // On Wi-Fi the download starts at once; otherwise a dialog asks before using mobile
            // data.
            if (wifi) {
                linearLayout.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                desc1.setText("正在升级新版本");
                DownloadAPK(url);
                // The first tick comes after 100 ms, then one every 200 ms. Each tick only sends a
                // message, because the ProgressBar must be touched on the main thread.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }, 100, 200);
            } else {
                new AlertDialog.Builder(this).setTitle("下载:当前使用流量是否继续下载?")
                        .setMessage("更新将会消耗您的流量，请你酌情考虑")
                        .setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                linearLayout.setVisibility(View.GONE);
                                linearLayout1.setVisibility(View.VISIBLE);
                                DownloadAPK(url);
                                desc_textview.setText("正在下载，请等待下载完成");
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 0;
                                        mHandler.sendMessage(message);
                                    }
                                }, 100, 200);
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请允许APP拥有必要的权限，否则您将无法使用",
                    0, perms);
        }

    }

    /**
     * Saves to YZSchool/Face.apk or YZSchool/YZSchool.apk under the app's external Download files
     * directory. installapk rebuilds the same paths on Android 7.0 and later, so the two methods
     * must stay in step.
     */
    private void DownloadAPK(String url) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //移动网络情况下是否允许漫游
        request.setAllowedOverRoaming(true);
        //根据URL扩展名设置MIME类型
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        //在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        File file = new File(getExternalFilesDir("Download"), "YZSchool");
        File file1;
        // Any earlier APK at the target path is deleted first so the new download can take exactly
        // the name installapk expects.
        if (packageName.equals("com.zenvafen")){
            DeleteFileUtil.delete(getExternalFilesDir("Download") + "/YZSchool/Face" + ".apk");
            file1 = new File(file, "Face.apk");
        }else {
            DeleteFileUtil.delete(getExternalFilesDir("Download") + "/YZSchool/YZSchool" + ".apk");
            file1 = new File(file, "YZSchool.apk");
        }

        Log.i(TAG, file1.toString());
        request.setDestinationUri(Uri.fromFile(file1));

        //创建下载管理器
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //将任务加入到后台的下载列表中，并返回下载任务的ID
        downloadId = downloadManager.enqueue(request);
        // Registered after every enqueue and unregistered in installapk or by the cancel button.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download. Because
            // checkDownloadStatus queries by downloadId, another download's broadcast only
            // re-checks this one.
            checkDownloadStatus();
        }
    };

    /**
     * Only STATUS_SUCCESSFUL acts. It shows a finished message and installs after 2000 ms. Paused,
     * pending, running and failed rows leave the dialog as it is, and an empty cursor does
     * nothing.
     */
    private void checkDownloadStatus() {
        //检查下载状态

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    desc_textview.setText("文件下载完成");
                    Log.i(TAG, "DownLoad is succeed");
                    // The receiver was registered without a handler, so onReceive runs on the main
                    // thread and this new Handler posts to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            installapk();
                        }
                    }, 2000);
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
        c.close();
    }

    /**
     * From API 24 a file URI cannot be handed to another app, so the APK path is rebuilt and
     * shared as a content URI through FileProvider with read permission granted. Older versions
     * use the URI DownloadManager gives for downloadId.
     */
    private void installapk() {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                String path;
                if (packageName.equals("com.zenvafen")) {
                    path = getExternalFilesDir("Download") + "/YZSchool/Face" + ".apk";
                } else {
                    path = getExternalFilesDir("Download") + "/YZSchool/YZSchool" + ".apk";
                }
                Log.i(TAG, path);
                intent = new Intent(Intent.ACTION_VIEW);
                File apkFile = new File(path);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile
                        (this, this.getPackageName() + ".appupdate.provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadId);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uriForDownloadedFile, "application/vnd.android.package-archive");
                startActivity(intent);
            }
            // Reached only if the installer starts. If anything above throws, the stack trace is
            // printed, the receiver stays registered and the activity stays open.
            unregisterReceiver(receiver);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据下载id获取下载进度
     *
     * @param downloadId 下载任务的ID
     * @return 返回下载进度 0 -100
     */
    public int getProgress(long downloadId) {
        // The row is looked up by the given id; with no matching row, progress stays 0.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        int progress = 0;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // 已经下载的字节数
                int currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需要下载的字节数
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Computed in float and truncated, not rounded: 512 of 2048 bytes gives 25, and
                // 1023 of 2048 gives 49.
                progress = (int) ((float) (currentBytes) * 1.0f / (float) totalBytes * 100);
                Log.i(TAG, "getProgress: " + progress);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }


}
