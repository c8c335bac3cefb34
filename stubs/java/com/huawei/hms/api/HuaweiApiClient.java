// Stand-in for com.huawei.hms.api.HuaweiApiClient of Huawei HMS push 2.x (not served by Maven
// Central). There is no HMS on this machine: the client never connects, so neither the connection
// callbacks nor the failure listeners are ever called.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {

    private final Context context;

    private HuaweiApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Always false: the client never connects.
     */
    public boolean isConnected() {
        return false;
    }

    /**
     * Does nothing: there is no HMS to connect to.
     */
    public void connect() {
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Not kept: the client never connects, so the callbacks would never run.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        /**
         * Not kept: connect() does nothing, so no failure is reported.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(context);
        }
    }
}
