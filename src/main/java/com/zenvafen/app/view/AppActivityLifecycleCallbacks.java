package com.zenvafen.app.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenvafen.app.AppApplication;

/**
 * Counts the app's started screens and keeps AppApplication.activityShowFlag telling whether one is
 * shown.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        AppApplication.getInstance().activityShowFlag = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        AppApplication.getInstance().activityShowFlag = startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // only started and stopped screens count
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // only started and stopped screens count
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // only started and stopped screens count
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // only started and stopped screens count
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // only started and stopped screens count
    }
}
