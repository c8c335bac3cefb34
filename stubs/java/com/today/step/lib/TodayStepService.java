// Stand-in for TodayStepService of the TodayStepCounter step library (not served by Maven
// Central): counts, from zero, the steps the phone's step detector tells it of, and reports them
// to a bound screen with the distance and calories they make.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayStepService extends Service implements SensorEventListener {

    /**
     * Metres of one step, and kilocalories of one kilometre walked (a 60 kg walker).
     */
    private static final double STEP_METRES = 0.7;
    private static final double KCAL_PER_KM = 60 * 1.036;

    private int steps;
    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return steps;
        }

        @Override
        public String getTodaySportStepArray() {
            double km = steps * STEP_METRES / 1000;
            JSONObject today = new JSONObject();
            try {
                today.put("sportDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                today.put("stepNum", steps);
                today.put("km", String.format(Locale.US, "%.2f", km));
                today.put("kaluli", String.format(Locale.US, "%.2f", km * KCAL_PER_KM));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return new JSONArray().put(today).toString();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null) {
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The step detector sends one event a step.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        steps++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // a step is a step at any accuracy
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
