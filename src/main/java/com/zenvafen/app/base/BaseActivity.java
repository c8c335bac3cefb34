package com.zenvafen.app.base;

import android.support.v7.app.AppCompatActivity;

import com.zenvafen.app.AppApplication;
import com.zenvafen.app.AppConfig;

/**
 * Base of the other version's screens: a log tag named after the screen, and the application with
 * its settings store.
 */
public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    public AppApplication getAppApplication() {
        return AppApplication.getInstance();
    }

    public AppConfig getAppConfig() {
        return getAppApplication().getAppConfig();
    }
}
