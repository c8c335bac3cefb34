package com.zenvafen.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.zenvafen.lib.push.Push;
import com.zenvafen.lib.push.service.PushService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The application under Robolectric (it takes a Test-prefixed subclass of the manifest's application
 * by itself): the app talks to the local replacement server, and binding the push service hands
 * over that service's binder, as the system would. As the system would too, the push service that
 * the app starts runs its start command (it connects through the gate), and it is destroyed when
 * the application ends.
 */
public class TestMainApplication extends MainApplication {

    private ServiceController<PushService> pushService;

    @Override
    public void onCreate() {
        TestServer.get();
        newProcessForPush();
        pushService = Robolectric.buildService(PushService.class).create();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PushService.class),
                pushService.get().onBind(new Intent("com.zenvafen.push.activate")));
        super.onCreate();
        Intent started = shadowOf(this).peekNextStartedService();
        if (started != null && "com.zenvafen.push.activate".equals(started.getAction())) {
            pushService.withIntent(started).startCommand(0, 1);
        }
    }

    @Override
    public void onTerminate() {
        pushService.destroy();
        super.onTerminate();
    }

    /**
     * Each test starts the app as a new process would: Robolectric keeps static state between the
     * tests of a JVM, so the process-wide Push would still be set up for an earlier test's app.
     */
    private static void newProcessForPush() {
        try {
            java.lang.reflect.Field hasInit = Push.class.getDeclaredField("sHasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
