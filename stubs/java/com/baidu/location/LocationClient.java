// Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (not served by Maven
// Central). There is no location service on this machine: start() reports one fixed place, set by
// the Java system properties zenvafen.location.latitude, zenvafen.location.longitude and
// zenvafen.location.address (defaults 38.04, 114.51, "石家庄市"), as a GPS fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /**
     * Posted by start(); it reads the properties when it runs, and delivers only if the client
     * was not stopped in the meantime.
     */
    private final Runnable deliverLocation = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(BDLocation.TypeGpsLocation,
                    Double.parseDouble(System.getProperty("zenvafen.location.latitude", "38.04")),
                    Double.parseDouble(System.getProperty("zenvafen.location.longitude", "114.51")),
                    System.getProperty("zenvafen.location.address", "石家庄市"));
            // A copy, since a listener may unregister itself or stop the client while being told.
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Delivers one fix to the registered listeners, later on the main thread.
     */
    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliverLocation);
        mainHandler.post(deliverLocation);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverLocation);
    }
}
