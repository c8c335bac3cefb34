package com.zenvafen.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.zenvafen.lib.push.service.PushService;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric (it takes a Test-prefixed subclass of the manifest's application
 * by itself): the app talks to the local replacement server, and binding the push service hands
 * over that service's binder, as the system would.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        TestServer.get();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PushService.class),
                service.onBind(new Intent("com.zenvafen.push.activate")));
        super.onCreate();
    }
}
