/*
 * Abstract base that turns the KEY_QR_CONTENT extra into a QR bitmap off the main thread and
 * passes it to subclasses. init reads the content and Base64-encodes it, a worker thread builds
 * the image and posts a message, and the handler then calls doGetBitmap with it.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;

import com.google.zxing.WriterException;
import com.zenvafen.app.utils.Base64;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.EncodingHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CreateQRCodeActivity extends AppBackTitleActivity {
    public static final String KEY_QR_CONTENT = "KEY_QR_CONTENT";
    private String content;

    /**
     * Created with the no-argument constructor during construction, so it uses that thread's
     * looper and doGetBitmap runs there, not on the worker.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doGetBitmap(qrBitmap);
        }
    };

    /**
     * Subclasses are started through this so that KEY_QR_CONTENT is present when init reads it;
     * the bundle's extras are added alongside it.
     */
    public static Intent getIntent(Context context, Class tarActivityClass, String content, Bundle bundle) {
        Intent intent = new Intent(context, tarActivityClass);
        intent.putExtra(KEY_QR_CONTENT, content);
        intent.putExtras(bundle);
        return intent;
    }

    private Bitmap qrBitmap;

    private void qrGenerateCodecard() {
        // The executor is shut down right after the task is queued, which still lets that one task
        // run to completion before its thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    qrBitmap = EncodingHandler.createQRCode(content, 800);
                    // A failed encode sends no message, so doGetBitmap is never called.
                    mHandler.sendEmptyMessage(1);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executorService.shutdown();
    }


    protected abstract void doGetBitmap(Bitmap bitmap);

    @CallSuper
    @Override
    protected void init() {
        content = getIntent().getStringExtra(KEY_QR_CONTENT);
        // Encodes the platform-default bytes of the text, so the QR code carries the Base64 form
        // rather than the raw string; the extra must be present or getBytes throws.
        content = Base64.encode(content.getBytes());

        qrGenerateCodecard();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps doGetBitmap from running on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
