package wendu.dsbridge.handler;

import android.content.Context;

/**
 * Base of an object whose @JavascriptInterface methods (Object arg, CompletionHandler handler) a
 * page of the JS bridge calls; it keeps the screen that hosts the page.
 */
public abstract class AbsApiHandler {

    protected Context context;

    public AbsApiHandler(Context context) {
        this.context = context;
    }
}
