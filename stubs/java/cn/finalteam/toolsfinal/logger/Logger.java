// Stand-in for cn.finalteam.toolsfinal.logger.Logger of toolsfinal (not served by Maven Central):
// a debug logger over android.util.Log that writes only after setDebug(true).
package cn.finalteam.toolsfinal.logger;

import android.util.Log;

public class Logger {

    private static final String TAG = "toolsfinal";
    private static final Logger DEFAULT_LOGGER = new Logger();
    private static volatile boolean sDebug;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static Logger getDefaultLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
