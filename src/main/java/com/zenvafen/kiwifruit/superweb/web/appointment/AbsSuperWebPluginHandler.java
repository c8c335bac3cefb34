/*
 * Turns each plugin's name and two hooks into a WVJBWebView bridge handler. A String payload goes
 * first to the synchronous hook on the calling thread. A non-null result is sent to JS at once as
 * JSON. A null result passes the payload and callback to an AsyncTask, whose background hook
 * replies later through the callback.
 */
package com.zenvafen.kiwifruit.superweb.web.appointment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.view.common.WVJBWebView;

import wendu.dsbridge.appointment.JsBridgeData;

public abstract class AbsSuperWebPluginHandler implements SuperWebPluginHandler {
    private static final String TAG = AbsSuperWebPluginHandler.class.getSimpleName();
    protected Context context;

    public AbsSuperWebPluginHandler(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        // Taken from the subclass, so the bridge name and the JS method name cannot differ.
        return jsCallMethodName();
    }

    @Override
    public WVJBWebView.WVJBHandler bridgeHandler() {

        return new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (data instanceof String) {
                    String s = (String) data;
                    Log.d(TAG, s);
                    JsBridgeData jsBridgeData = jsMethodHandler(s);
                    // Returning null is how a subclass asks for background handling, as
                    // HttpHandler does.
                    if (jsBridgeData != null) {
                        callback.onResult(jsBridgeData.toJSONString());
                    } else {
                        new MyAsyncTask().execute(data, callback);
                    }
                } else {
                    // Any other payload type only shows a toast, and the callback is not called.
                    ToastFactory.showTextShortToast(context, name() + ":JS请传递String类型数据");
                }
            }
        };
    }

    class MyAsyncTask extends AsyncTask<Object, Integer, Void> {

        @Override
        protected Void doInBackground(Object... objects) {
            // The argument order must match execute(data, callback) above; as an inner class, the
            // task reaches the outer instance's background hook.
            String data = (String) objects[0];
            WVJBWebView.WVJBResponseCallback callback = (WVJBWebView.WVJBResponseCallback) objects[1];
            jsMethodHandlerInBackGround(data, callback);
            return null;
        }
    }

    /**
     * @return js 调用时使用的方法名
     */
    protected abstract String jsCallMethodName();

    /**
     * 处理业务时如果在主线程，则使用该方法
     *
     * @param data js 传递而来的json字符串
     */
    protected abstract JsBridgeData jsMethodHandler(String data);

    /**
     * 如果在后台线程处理业务
     */
    protected abstract void jsMethodHandlerInBackGround(String data, WVJBWebView.WVJBResponseCallback callback);
}
