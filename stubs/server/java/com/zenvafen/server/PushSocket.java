// Local stand-in for the push servers: the socket side, a socket.io server (netty-socketio) on a
// free loopback port. It takes the app's "baseData" packets {d, t, u, s} (the JSON body d, signed
// as md5(d + u + t + salt)), hands the body to PushMethods and answers through the packet's ack;
// it sends "onMessage" {code, msg} to one connection.
package com.zenvafen.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

final class PushSocket {

    /** What PushMethods does with the packets and the connections. */
    interface Handler {

        /** The body of a packet signed right, from the connection connectId; returns its ack. */
        Map<String, Object> packet(String connectId, JsonObject body);

        void closed(String connectId);
    }

    private final SocketIOServer server;
    private final int port;

    PushSocket(final String salt, final Handler handler) {
        port = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("baseData", Map.class, (client, data, ack) -> {
            Map<String, Object> reply;
            String d = str(data, "d");
            if (d == null || !LocalServer.md5((d + str(data, "u") + str(data, "t") + salt).getBytes(StandardCharsets.UTF_8)).equals(str(data, "s"))) {
                reply = PushMethods.message(PushMethods.PACKAGE_ERROR, "推送包异常");
            } else {
                try {
                    reply = handler.packet(connectId(client), JsonParser.parseString(d).getAsJsonObject());
                } catch (RuntimeException e) {
                    reply = PushMethods.message(PushMethods.PACKAGE_ERROR, "推送包异常: " + e);
                }
            }
            if (ack.isAckRequested()) {
                ack.sendAckData(reply);
            }
        });
        server.addDisconnectListener(client -> handler.closed(connectId(client)));
        server.start();
    }

    int port() {
        return port;
    }

    void stop() {
        server.stop();
    }

    /** Sends onMessage to the connection; false when it is closed. */
    boolean send(String connectId, Map<String, Object> message) {
        SocketIOClient client = client(connectId);
        if (client == null) {
            return false;
        }
        client.sendEvent("onMessage", message);
        return true;
    }

    boolean isOpen(String connectId) {
        return client(connectId) != null;
    }

    /**
     * The open connection, or null (also for an id that is no connection of this server, e.g. a
     * vendor token). A client between two long polls has no channel open, yet its packets wait for
     * the next poll: it counts as open.
     */
    private SocketIOClient client(String connectId) {
        try {
            return connectId == null ? null : server.getClient(UUID.fromString(connectId));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String connectId(SocketIOClient client) {
        return client.getSessionId().toString();
    }

    private static String str(Map<?, ?> data, String name) {
        Object v = data.get(name);
        return v == null ? null : v.toString();
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("no free port for the push socket", e);
        }
    }
}
