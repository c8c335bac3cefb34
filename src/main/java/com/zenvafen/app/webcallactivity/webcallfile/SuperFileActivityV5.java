/*
 * Shows a remote document in an in-app Tencent `TbsReaderView` and times how long it stays open.
 * `mCreate` reads the intent bundle and builds the reader view. It then calls `downloadFile`,
 * which either reuses a cached copy under the app's external Downloads folder or downloads it with
 * `OkHttpTool`, reporting progress on a thin bar. `loadFile` and `openFile` attach the reader and
 * start the chronometer only if the file type is accepted. `onStop` and `onRestart` pause and
 * resume the count. `onDestroy` posts the elapsed seconds through `upReadTime`, cancels any
 * running download and deletes an incomplete file.
 */
package com.zenvafen.app.webcallactivity.webcallfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationActivity;
import com.zenvafen.app.network.NetWorkCallBack;
import com.zenvafen.app.network.NetWorkManager;
import com.zenvafen.app.network.business.UpReadTime;
import com.zenvafen.app.utils.FileUtil;
import com.zenvafen.lib.push.util.MD5Util;
import com.zenvafen.lib.utils.ToastFactory;

import java.io.File;
import java.util.Objects;

import okhttp3.Call;

import wendu.dsbridge.common.OkHttpTool;
import wendu.dsbridge.view.LineProgressBar;

public class SuperFileActivityV5 extends BaseNavigationActivity {

    private RelativeLayout fileLayout;
    private Chronometer timer;
    private LineProgressBar progressBar;
    private String url;
    private String id;
    private String type;
    private String title;
    private TbsReaderView readerView;
    /**
     * Download call in progress; `onDestroy` cancels it, and `onDownloadFailed` checks it to tell
     * a cancel from a real failure.
     */
    private Call call;
    /**
     * Set only by `loadFile`; while false, `onDestroy` treats the file at `filePathTemp` as
     * partial and deletes it.
     */
    private boolean downloadFinished = false;
    /**
     * Target path chosen by the last `downloadFile` call, kept so `onDestroy` can remove an
     * unfinished download.
     */
    private File filePathTemp;

    @Override
    protected int initContentViewId() {
        return R.layout.activity_super_file_v5;
    }

    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        // The views must be found before `initProgressBar`, which adds the bar to `fileLayout`.
        fileLayout = findViewById(R.id.fileLayout);
        timer = findViewById(R.id.timer);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        String openType = bundle.getString("openType");
        // This reader refuses "web" items, while `SuperWebActivity` accepts only those, so each
        // open type is handled by exactly one of the two screens.
        if (Objects.equals(openType, "web")) {
            AppApplication.getInstance().showToast("暂不支持该类型读物");
            finish();
            return;
        }
        title = bundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("文件");
        } else {
            setTitle(title);
        }
        url = bundle.getString("url");
        id = bundle.getString("id");
        type = bundle.getString("type");
        initProgressBar();
        //设置readerView
        {
            // The reader is built here but not attached; `openFile` adds it to `fileLayout` only
            // after `preOpen` accepts the file type.
            readerView = new TbsReaderView(SuperFileActivityV5.this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            readerView.setLayoutParams(layoutParams);
        }
        downloadFile(url, FileUtil.getFileName2(url));

    }

    /**
     * Returns the text after the last dot, e.g. ".../YZ..._report.pdf" gives "pdf"; a null, empty
     * or dotless path gives "".
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            return "";
        }
        return path.substring(i + 1);
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url, String name) {
        // The name joins "YZ", characters 8 to 22 (15 characters) of the 32-character MD5 of the
        // URL, an underscore and the given name. The same URL therefore always maps to the same
        // cached file, while different URLs with equal names stay apart.
        final File saveFile = new File(new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "YZSchool"), "YZ" + Objects.requireNonNull(MD5Util.INSTANCE.getMd5(url, 32)).substring(8, 23) + "_" + name);
        filePathTemp = saveFile;
        //判断文件是否下载过
        if (!saveFile.exists()) {
            call = OkHttpTool.manager().download(url, saveFile, new OkHttpTool.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // Posted to the UI thread because `loadFile` attaches views and starts the
                    // timer.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SuperFileActivityV5.this.loadFile(saveFile);
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // At 100 the bar hides; any smaller value makes it visible again and
                            // moves it.
                            if (progress == 100) {
                                progressBar.setVisibility(View.INVISIBLE);
                            } else {
                                if (progressBar.getVisibility() == View.INVISIBLE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                progressBar.setProgress(progress);
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // A cancel comes from `onDestroy`, which deletes the partial file itself, so
                    // no failure toast is shown for a screen that is closing.
                    if (call != null && call.isCanceled()) {
                        return;
                    }
                    // The partial file is removed so a later visit downloads it again instead of
                    // opening a broken copy.
                    saveFile.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.INVISIBLE);
                            ToastFactory.showTextShortToast(SuperFileActivityV5.this, "文件下载失败");
                        }
                    });

                }
            });

        } else {
            loadFile(saveFile);
        }
    }

    /**
     * Marks the file as complete before opening it, so `onDestroy` keeps it even if the type turns
     * out to be unsupported.
     */
    private void loadFile(File saveFile) {
        downloadFinished = true;
        openFile(saveFile.getPath());
    }

    @Override
    protected void onStop() {
        // Stopping only halts display updates; `onRestart` rebuilds the base from the shown text
        // so time spent away is not counted.
        timer.stop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // The shown text, e.g. "05:30", becomes a base 330000 ms in the past, so counting
        // resumes at 5:30 when a document is shown.
        timer.setBase(convertStrTimeToLong(timer.getText().toString()));
        // The timer resumes only when the reader view is attached, i.e. `openFile` succeeded;
        // otherwise it stays at its shown value.
        if (readerView != null && readerView.getParent() == fileLayout) {
            timer.start();
        }
        super.onRestart();
    }

    /**
     * Turns "MM:SS" or "H:MM:SS" into a chronometer base that lies that long before now, e.g.
     * "1:02:03" gives 3,723,000 ms back. Any other number of parts gives 0, so the base becomes
     * now.
     */
    protected long convertStrTimeToLong(String strTime) {
        String[] timeArry = strTime.split(":");
        long longTime = 0;
        if (timeArry.length == 2) {
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 + Integer.parseInt(timeArry[1]) * 1000;
        } else if (timeArry.length == 3) {
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60 + Integer.parseInt(timeArry[1]) * 1000 * 60 + Integer.parseInt(timeArry[2]) * 1000;
        }
        return SystemClock.elapsedRealtime() - longTime;
    }

    @Override
    protected void onDestroy() {
        // The time is posted first, while the chronometer still shows the final count and the
        // fields are intact.
        upReadTime();
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        if (!downloadFinished && filePathTemp != null) {
            filePathTemp.delete();
        }
        // The reader is detached and stopped before the activity is destroyed.
        if (readerView != null) {
            fileLayout.removeView(readerView);
            readerView.onStop();
            readerView = null;
        }

        super.onDestroy();
    }

    private void initProgressBar() {
        progressBar = new LineProgressBar(fileLayout.getContext());
        // The bar is 4 dp tall and as wide as the parent.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(fileLayout.getContext(), 4)));
        progressBar.setProgress(0);
        progressBar.setColor(ContextCompat.getColor(this, R.color.dsbridge_superWebColorPrimary));
        fileLayout.addView(progressBar);
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0 + 0.5, so 11 px.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void openFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader is given a "temp" folder beside the downloaded files.
        bundle.putString("tempPath", this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "YZSchool" + File.separator + "temp");

        // If `preOpen` rejects the extension, nothing is shown and the timer is not started.
        if (readerView.preOpen(getFileType(path), false)) {
            readerView.openFile(bundle);
            fileLayout.addView(readerView);
            timer.setBase(SystemClock.elapsedRealtime());
            // The plain format shows "MM:SS", and "H:MM:SS" past an hour.
            timer.setFormat(null);
            timer.start();
        }
    }

    /**
     * Sends the chronometer's seconds with the user id, item id and type to the configured host.
     * It only logs the result and does not finish the activity, because it runs from `onDestroy`.
     */
    private void upReadTime() {
        String id = this.id;
        String type = this.type;
        if (timer != null) {
            // Reads "MM:SS" or "H:MM:SS" from the timer; "05:30" gives 0 + 300 + 30 =
            // 330 seconds.
            final String[] timerString = timer.getText().toString().split(":");
            // Counting from the last part handles both 2-part and 3-part texts; the hour part is
            // read only when there are three parts.
            int last = timerString.length - 1;
            int hour = last >= 2 ? Integer.parseInt(timerString[last - 2]) * 3600 : 0;
            int minutes = Integer.parseInt(timerString[last - 1]) * 60;
            int seconds = Integer.parseInt(timerString[last]);
            int total = hour + minutes + seconds;
            String time = String.valueOf(total);
            UpReadTime.UpReadTimeRequest timeRequest = new UpReadTime.UpReadTimeRequest(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId(), id, time, type);

            String oaHost = AppApplication.getInstance().getAppConfig().getAppConfigOnline("oa_host");
            // With no host configured, nothing is posted; a missing host also dismisses the
            // loading dialog, while an empty one returns directly.
            if (oaHost == null) {
                AppApplication.getInstance().cancelLoadingDialog();
                return;
            }
            if (TextUtils.isEmpty(oaHost)) {
                return;
            }
            NetWorkManager.getInstance().postReadTime(timeRequest, oaHost + "/trainManage/trainPhoneRead/insertSecond", new NetWorkCallBack() {
                @Override
                public void success(Object object, String message) {
                    Log.i(TAG, "success: 视频时间上传成功");
                }

                @Override
                public void fail(String error) {
                    Log.i(TAG, "fail: " + error);
                }
            });

        }
    }
}
