package com.zenvafen.lib.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page can call named Java handlers and get an answer back.
 * <p>
 * The page sends a message with
 * <pre>
 * WVJBInterface.postMessage(JSON.stringify({handlerName: "getUserInfo", data: {...}, callbackId: "cb1"}));
 * </pre>
 * The handler registered under handlerName gets data (a JSONObject, JSONArray, String, Number or
 * Boolean as parsed from the message; JSONObject.NULL when absent) on the main thread. When the
 * handler answers and the message had a callbackId, the page's function is called as
 * <pre>
 * window.WVJBCallback("cb1", answer)
 * </pre>
 * where a String answer arrives as a JavaScript string and any other answer as its JSON text.
 * Messages for unknown handlers are ignored. JavaScript must be on for the page to reach the
 * bridge.
 * <p>
 * The other way, {@link #callHandler} runs the page's
 * <pre>
 * window.WVJBCallHandler("goBackBtnOnclick", data, "n1")
 * </pre>
 * and the page answers by posting {responseId: "n1", responseData: answer}; the answer goes to the
 * callback given to callHandler.
 */
public class WVJBWebView extends WebView {

    /**
     * Name under which the page sees the bridge object.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";
    /**
     * Page function that receives answers.
     */
    private static final String CALLBACK_FUNCTION = "window.WVJBCallback";

    /**
     * Page function that runs a handler the page registered.
     */
    private static final String HANDLE_FUNCTION = "window.WVJBCallHandler";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * Callbacks of callHandler waiting for the page's answer, by response id.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private int responseSeq;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void init() {
        addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    /**
     * Registers the handler the page reaches under this name; a later one replaces it.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Forgets every registered handler and every answer still awaited.
     */
    public void clearRegisterHandler() {
        handlers.clear();
        responseCallbacks.clear();
    }

    /**
     * Calls the page's handler with data (a String goes as a JavaScript string, anything else as
     * its JSON text); callback, when not null, gets the page's answer.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        String responseId = "null";
        if (callback != null) {
            responseId = "n" + (++responseSeq);
            responseCallbacks.put(responseId, callback);
            responseId = JSONObject.quote(responseId);
        }
        evaluate("if (" + HANDLE_FUNCTION + ") " + HANDLE_FUNCTION + "(" + JSONObject.quote(handlerName)
                + ", " + scriptValue(data) + ", " + responseId + ");");
    }

    /**
     * Runs a message from the page on the main thread.
     */
    private void dispatchMessage(String message) {
        final String handlerName;
        final Object data;
        final String callbackId;
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("responseId")) {
                WVJBResponseCallback callback = responseCallbacks.remove(json.getString("responseId"));
                if (callback != null) {
                    callback.onResult(json.has("responseData") ? json.get("responseData") : JSONObject.NULL);
                }
                return;
            }
            handlerName = json.optString("handlerName");
            data = json.has("data") ? json.get("data") : JSONObject.NULL;
            callbackId = json.has("callbackId") ? json.getString("callbackId") : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final WVJBHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new WVJBResponseCallback() {
            @Override
            public void onResult(Object result) {
                if (callbackId != null) {
                    sendResult(callbackId, result);
                }
            }
        });
    }

    private void sendResult(String callbackId, Object result) {
        evaluate("if (" + CALLBACK_FUNCTION + ") " + CALLBACK_FUNCTION
                + "(" + JSONObject.quote(callbackId) + ", " + scriptValue(result) + ");");
    }

    private static String scriptValue(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }

    private void evaluate(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * The object the page calls. Its method runs on the WebView's JavaScript thread, so the message
     * is passed on to the main thread.
     */
    private class BridgeInterface {

        @JavascriptInterface
        public void postMessage(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }
    }

    /**
     * Handles one message from the page.
     */
    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    /**
     * Sends a handler's answer back to the page.
     */
    public interface WVJBResponseCallback {
        void onResult(Object data);
    }
}
