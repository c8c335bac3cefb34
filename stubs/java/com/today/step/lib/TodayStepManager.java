// Stand-in for TodayStepManager of the TodayStepCounter step library (not served by Maven
// Central): starts the step counting service for the app.
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

public class TodayStepManager {

    private TodayStepManager() {
    }

    public static void init(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
