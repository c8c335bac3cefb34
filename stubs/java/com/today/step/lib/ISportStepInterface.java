// Stand-in for the AIDL interface ISportStepInterface of the TodayStepCounter step library (not
// served by Maven Central): what TodayStepService tells a bound screen. Its binder lives in the
// app's own process, so asInterface hands back the service's own object.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {

    /**
     * The steps counted today.
     */
    int getCurrentTimeSportStep() throws RemoteException;

    /**
     * Today's record as a JSON array of {"sportDate", "stepNum", "km", "kaluli"}.
     */
    String getTodaySportStepArray() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {

        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStepInterface asInterface(IBinder binder) {
            return binder == null ? null : (ISportStepInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
