package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zenvafen.lib.view.common.WVJBWebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import wendu.dsbridge.appointment.CompletionHandler;

/**
 * The bridge web view of the other version's web screens, on the app's WVJBWebView.
 * <p>
 * addJavascriptObject(api, "ns") lets the page call each public @JavascriptInterface method of api
 * as the handler "ns.method" (see WVJBWebView for the message the page posts). The page's data
 * reaches the method as its JSON text (a string as it is). A method taking (Object,
 * CompletionHandler) answers through the handler; a method taking (Object) answers with what it
 * returns.
 * <p>
 * callHandler("ns.name", args) calls the page's handler through WVJBWebView.callHandler, args
 * going as a JSON array, with no answer awaited.
 */
public class DWebView extends WVJBWebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(final Object api, String namespace) {
        for (final Method method : api.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            final Class<?>[] types = method.getParameterTypes();
            final boolean async = types.length == 2 && types[1] == CompletionHandler.class;
            if (!async && types.length != 1) {
                continue;
            }
            registerHandler(namespace + "." + method.getName(), new WVJBHandler() {
                @Override
                public void handler(Object data, final WVJBResponseCallback callback) {
                    Object arg = data == null || data == JSONObject.NULL ? null : String.valueOf(data);
                    try {
                        if (async) {
                            method.invoke(api, arg, new CompletionHandler<Object>() {
                                @Override
                                public void complete(Object retValue) {
                                    callback.onResult(retValue);
                                }
                            });
                        } else {
                            callback.onResult(method.invoke(api, arg));
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                        callback.onResult(null);
                    }
                }
            });
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, new Gson().toJsonTree(args), null);
    }
}
