package com.zenvafen.app;

import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.server.LocalServer;

/**
 * One local replacement server for the tests of a JVM, set as the app's server before the
 * application starts.
 */
public final class TestServer {

    private static LocalServer server;

    public static synchronized LocalServer get() {
        if (server == null) {
            server = LocalServer.start();
            System.setProperty(AppUrlUtil.KEY_LOCAL_SERVER, server.baseUrl());
        }
        return server;
    }
}
