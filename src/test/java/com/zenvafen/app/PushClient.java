package com.zenvafen.app;

import com.google.gson.Gson;
import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.push.connector.SocketIOConnector;

import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/**
 * Another device on the local push server, speaking the app's socket protocol (baseData packets
 * wrapped and signed as the app's SocketIOConnector does, onMessage down): another user, or the
 * same user on another phone.
 */
final class PushClient implements AutoCloseable {

    private final Socket socket;
    private final BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<>();
    final String connectId;

    PushClient(String deviceId) throws Exception {
        IO.Options options = new IO.Options();
        options.transports = new String[]{WebSocket.NAME};   // no upgrade under way while the test sends
        socket = IO.socket(TestServer.get().push().socketUrl(), options);
        socket.on("onMessage", args -> messages.add(json(args[0].toString())));
        socket.connect();
        connectId = send(new JSONObject().put("appId", Setting.getInstance().getPushAppId())
                .put("appToken", Setting.getInstance().getPushAppToken()).put("deviceId", deviceId)
                .put("deviceModel", "test").put("systemName", "Android").put("code", 2001)).getString("msg");
    }

    void login(String account) throws Exception {
        send(new JSONObject().put("account", account).put("connectId", connectId).put("type", 0).put("code", 2003));
    }

    /** Sends a packet; returns its ack. */
    JSONObject send(JSONObject body) throws Exception {
        BlockingQueue<String> ack = new LinkedBlockingQueue<>();
        JSONObject packet = new JSONObject(new Gson().toJson(new SocketIOConnector.PushData(body.toString())));
        socket.emit("baseData", new Object[]{packet}, args -> ack.add(args[0].toString()));
        String reply = ack.poll(10, TimeUnit.SECONDS);
        if (reply == null) {
            throw new AssertionError("no ack for " + body);
        }
        return new JSONObject(reply);
    }

    /** The next onMessage with this code (others are skipped); its msg. */
    String next(int code) throws Exception {
        for (JSONObject m; (m = messages.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.getInt("code") == code) {
                return m.getString("msg");
            }
        }
        throw new AssertionError("no onMessage " + code);
    }

    @Override
    public void close() {
        socket.disconnect();
        socket.off();
    }

    private static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
