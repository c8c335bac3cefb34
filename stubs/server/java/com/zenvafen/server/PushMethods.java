// Local stand-in for the push servers: the gate (POST gate/connectors/ {appId} -> {code, msg,
// data{ip, port}} of the socket server), the push HTTP methods under push/ (updateConnectId,
// updatePushStatus, updateDeviceInfo, updateOtherDevicePushStatus, historyPushMsg; {code, msg},
// 2000 = success) and, through PushSocket, the socket packets: device info 2001 (-> connect id
// 1003), login 2003 (another device of the account gets 1005), rooms 2004-2006 (-> 1007-1010).
// send(...) pushes a message (1004) to the devices where an account is logged in. The apps and
// the packets' sign salt come from push.json.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PushMethods implements PushSocket.Handler {

    static final int SUCCESS = 2000;
    static final int PACKAGE_ERROR = 1001;
    /** the ack ChatActivity reads as "room message sent" */
    static final int SENT = 1002;
    static final int CONNECT_ID = 1003;
    static final int PUSH_MESSAGE = 1004;
    /** to a device whose account has logged in on another device */
    static final int LOGOUT = 1005;
    static final int LOGIN_SUCCESS = 1006;
    static final int ROOM_JOIN = 1007;
    static final int ROOM_DATA = 1008;
    static final int ROOM_OUT = 1009;
    static final int ROOM_MESSAGE = 1010;

    private final LocalServer server;
    private final Map<String, String> appTokens = new HashMap<String, String>();
    private final PushSocket socket;
    /** appId + " " + deviceId -> the device */
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    /** connectId -> key of the device that opened the connection (after its device info) */
    private final Map<String, String> conns = new HashMap<String, String>();
    /** roomId -> connectId -> member {connectId, roomId, data{account, name}} */
    private final Map<String, Map<String, JsonObject>> rooms = new HashMap<String, Map<String, JsonObject>>();
    /** every message sent: {account, message} */
    private final List<JsonObject> sent = new ArrayList<JsonObject>();

    private static final class Device {
        String appId;
        String deviceId;
        String systemId;
        /** the account logged in on the device's current connection, or null */
        String account;
        /** the device's socket connection (or the vendor token updateConnectId gave) */
        String connectId;
        int connectType;
        boolean pushOn = true;
        JsonObject info = new JsonObject();
    }

    private PushMethods(LocalServer server) {
        this.server = server;
        JsonObject seed = seed();
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            appTokens.put(app.getAsJsonObject().get("appId").getAsString(), app.getAsJsonObject().get("appToken").getAsString());
        }
        socket = new PushSocket(seed.get("signSalt").getAsString(), this);
    }

    static PushMethods register(LocalServer server) {
        final PushMethods push = new PushMethods(server);
        server.handle("/gate/connectors/", exchange -> push.http(exchange, "gate"));
        server.handle("/push/", exchange -> push.http(exchange, exchange.getRequestURI().getPath().substring("/push/".length())));
        return push;
    }

    void stop() {
        socket.stop();
    }

    /** The socket server's address, as the gate gives it. */
    public String socketUrl() {
        return "http://127.0.0.1:" + socket.port();
    }

    /**
     * Pushes a message (the fields of the app's PushMessage; extend may be null) to every device
     * where the account is logged in with push on; returns how many devices got it.
     */
    public synchronized int send(String account, int msgType, String title, String text, Object extend) {
        Store.User user = server.store().user(account);
        JsonObject message = new JsonObject();
        message.addProperty("msgId", UUID.randomUUID().toString());
        message.addProperty("title", title);
        message.addProperty("msg", text);
        message.addProperty("sysId", user == null ? "" : user.getOaSystemId());
        message.addProperty("msgType", msgType);
        message.addProperty("time", server.now());
        if (extend != null) {
            message.add("extend", LocalServer.GSON.toJsonTree(extend));
        }
        JsonObject record = new JsonObject();
        record.addProperty("account", account);
        record.add("message", message);
        sent.add(record);
        int got = 0;
        for (Device d : devices.values()) {
            if (account.equals(d.account) && d.pushOn && socket.send(d.connectId, message(PUSH_MESSAGE, message.toString()))) {
                got++;
            }
        }
        return got;
    }

    /** True when the account is logged in on an open connection of a device with push on. */
    public synchronized boolean online(String account) {
        for (Device d : devices.values()) {
            if (account.equals(d.account) && d.pushOn && socket.isOpen(d.connectId)) {
                return true;
            }
        }
        return false;
    }

    /** The push switch held for the device, or null when the server knows no such device. */
    public synchronized Boolean pushOn(String deviceId) {
        Device d = deviceById(deviceId);
        return d == null ? null : d.pushOn;
    }

    /** The connect id held for the device, or null. */
    public synchronized String connectId(String deviceId) {
        Device d = deviceById(deviceId);
        return d == null ? null : d.connectId;
    }

    static Map<String, Object> message(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    // ---- socket ----

    @Override
    public synchronized Map<String, Object> packet(String connectId, JsonObject body) {
        int code = body.has("code") ? body.get("code").getAsInt() : 0;
        if (code == 2001) {
            return deviceInfo(connectId, body);
        }
        Device device = conns.containsKey(connectId) ? devices.get(conns.get(connectId)) : null;
        if (device == null) {
            return message(PACKAGE_ERROR, "请先上报设备信息");
        }
        switch (code) {
            case 2003:
                return login(connectId, device, body);
            case 2004:
                return addRoom(connectId, body);
            case 2005:
                return exitRoom(connectId, str(body, "roomId"));
            case 2006:
                return roomMessage(connectId, body);
            default:
                return message(PACKAGE_ERROR, "未知的包: " + code);
        }
    }

    @Override
    public synchronized void closed(String connectId) {
        conns.remove(connectId);
        for (String roomId : new ArrayList<String>(rooms.keySet())) {
            if (rooms.get(roomId).containsKey(connectId)) {
                exitRoom(connectId, roomId);
            }
        }
    }

    // {appId, appToken, deviceId, deviceModel, systemName}: a new connection of the device, not
    // logged in yet; its connect id goes back as 1003
    private Map<String, Object> deviceInfo(String connectId, JsonObject body) {
        String appId = str(body, "appId");
        String appToken = str(body, "appToken");
        String deviceId = str(body, "deviceId");
        if (appId == null || appToken == null || !appToken.equals(appTokens.get(appId)) || deviceId == null) {
            return message(PACKAGE_ERROR, "应用认证失败");
        }
        Device d = device(appId, deviceId);
        d.connectId = connectId;
        d.account = null;
        d.info.addProperty("deviceModel", str(body, "deviceModel"));
        d.info.addProperty("systemName", str(body, "systemName"));
        conns.put(connectId, appId + " " + deviceId);
        socket.send(connectId, message(CONNECT_ID, connectId));
        return message(CONNECT_ID, connectId);
    }

    // {appId, systemId, account, deviceId, connectId, type}: the account is logged in on this
    // connection, with push on; its other devices are told they are logged out (1005)
    private Map<String, Object> login(String connectId, Device device, JsonObject body) {
        String account = str(body, "account");
        if (account == null || account.isEmpty()) {
            return message(PACKAGE_ERROR, "缺少账号");
        }
        for (Device other : devices.values()) {
            if (other != device && account.equals(other.account) && other.appId.equals(device.appId)) {
                other.account = null;
                socket.send(other.connectId, message(LOGOUT, "您的账号已在其他设备登录"));
            }
        }
        device.systemId = str(body, "systemId");
        device.account = account;
        device.connectId = connectId;
        device.pushOn = true;
        return message(LOGIN_SUCCESS, "登录成功");
    }

    // {roomId, connectId, data: "{account, name}"}: the ack 1008 lists the members already
    // there; they get 1007 with the new one
    private Map<String, Object> addRoom(String connectId, JsonObject body) {
        String roomId = str(body, "roomId");
        if (roomId == null || roomId.isEmpty()) {
            return message(PACKAGE_ERROR, "缺少房间号");
        }
        JsonObject member = new JsonObject();
        member.addProperty("connectId", connectId);
        member.addProperty("roomId", roomId);
        member.add("data", JsonParser.parseString(str(body, "data")));
        Map<String, JsonObject> room = rooms.get(roomId);
        if (room == null) {
            room = new LinkedHashMap<String, JsonObject>();
            rooms.put(roomId, room);
        }
        room.remove(connectId);
        JsonArray there = new JsonArray();
        for (JsonObject m : room.values()) {
            there.add(m);
            socket.send(m.get("connectId").getAsString(), message(ROOM_JOIN, member.toString()));
        }
        room.put(connectId, member);
        return message(ROOM_DATA, there.toString());
    }

    // the others get 1009 {connectId, roomId}
    private Map<String, Object> exitRoom(String connectId, String roomId) {
        Map<String, JsonObject> room = roomId == null ? null : rooms.get(roomId);
        if (room == null || room.remove(connectId) == null) {
            return message(PACKAGE_ERROR, "不在该房间");
        }
        JsonObject left = new JsonObject();
        left.addProperty("connectId", connectId);
        left.addProperty("roomId", roomId);
        for (String other : room.keySet()) {
            socket.send(other, message(ROOM_OUT, left.toString()));
        }
        if (room.isEmpty()) {
            rooms.remove(roomId);
        }
        return message(ROOM_OUT, left.toString());
    }

    // {roomId, connectId, roomMessage: "{account, name, message, time}"}: the others get 1010
    // {connectId, roomId, roomMessage}
    private Map<String, Object> roomMessage(String connectId, JsonObject body) {
        String roomId = str(body, "roomId");
        Map<String, JsonObject> room = roomId == null ? null : rooms.get(roomId);
        if (room == null || !room.containsKey(connectId)) {
            return message(PACKAGE_ERROR, "不在该房间");
        }
        JsonObject out = new JsonObject();
        out.addProperty("connectId", connectId);
        out.addProperty("roomId", roomId);
        out.addProperty("roomMessage", str(body, "roomMessage"));
        for (String other : room.keySet()) {
            if (!other.equals(connectId)) {
                socket.send(other, message(ROOM_MESSAGE, out.toString()));
            }
        }
        return message(SENT, "发送成功");
    }

    // ---- HTTP ----

    private void http(HttpExchange exchange, String method) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, 404, "no such path");
            return;
        }
        JsonObject params;
        try {
            params = JsonParser.parseString(LocalServer.readBody(exchange.getRequestBody())).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, 200, 4000, "请求不是JSON");
            return;
        }
        JsonObject out;
        try {
            synchronized (this) {
                out = call(method, params);
            }
        } catch (V3Error e) {
            reply(exchange, 200, e.getErrCode(), e.getMessage());
            return;
        }
        if (out == null) {
            reply(exchange, 404, 404, "no such path: " + exchange.getRequestURI().getPath());
            return;
        }
        out.addProperty("code", SUCCESS);
        out.addProperty("msg", "成功");
        LocalServer.reply(exchange, 200, out);
    }

    /** The reply's payload (code and msg are added), or null for no such method. */
    private JsonObject call(String method, JsonObject p) throws V3Error {
        JsonObject out = new JsonObject();
        String appId = need(p, "appId");
        if (!appTokens.containsKey(appId)) {
            throw new V3Error(4001, "应用不存在");
        }
        switch (method) {
            case "gate": {
                JsonObject data = new JsonObject();
                data.addProperty("ip", "127.0.0.1");
                data.addProperty("port", socket.port());
                out.add("data", data);
                return out;
            }
            case "updateConnectId": {
                Device d = device(appId, need(p, "deviceId"));
                d.systemId = str(p, "systemId");
                d.account = need(p, "account");
                d.connectId = need(p, "connectId");
                d.connectType = p.has("connectType") ? p.get("connectType").getAsInt() : 0;
                return out;
            }
            case "updatePushStatus": {
                need(p, "account");
                Device d = device(appId, need(p, "deviceId"));
                d.pushOn = p.has("enable") && p.get("enable").getAsInt() == 1;
                return out;
            }
            case "updateDeviceInfo": {
                Device d = device(appId, need(p, "deviceId"));
                for (String key : new String[]{"systemName", "systemVersion", "deviceModel", "deviceName"}) {
                    d.info.addProperty(key, str(p, key));
                }
                return out;
            }
            case "updateOtherDevicePushStatus": {
                // push goes off on the account's other devices
                String account = need(p, "account");
                String deviceId = need(p, "deviceId");
                for (Device d : devices.values()) {
                    if (d.appId.equals(appId) && account.equals(d.account) && !d.deviceId.equals(deviceId)) {
                        d.pushOn = false;
                    }
                }
                return out;
            }
            case "historyPushMsg": {
                // the account's messages from startTime (ms) on; their time is an int there: seconds
                String account = need(p, "account");
                long startTime = p.has("startTime") ? p.get("startTime").getAsLong() : 0;
                JsonArray data = new JsonArray();
                for (JsonObject record : sent) {
                    JsonObject m = record.getAsJsonObject("message").deepCopy();
                    long time = m.get("time").getAsLong();
                    if (account.equals(str(record, "account")) && time >= startTime) {
                        m.remove("title");
                        m.addProperty("time", time / 1000);
                        data.add(m);
                    }
                }
                out.add("data", data);
                return out;
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private Device device(String appId, String deviceId) {
        Device d = devices.get(appId + " " + deviceId);
        if (d == null) {
            d = new Device();
            d.appId = appId;
            d.deviceId = deviceId;
            devices.put(appId + " " + deviceId, d);
        }
        return d;
    }

    private Device deviceById(String deviceId) {
        for (Device d : devices.values()) {
            if (d.deviceId.equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    private static String need(JsonObject p, String name) throws V3Error {
        String v = str(p, name);
        if (v == null || v.isEmpty()) {
            throw new V3Error(4002, "缺少参数: " + name);
        }
        return v;
    }

    private static String str(JsonObject o, String name) {
        return V3Method.str(o, name);
    }

    private static void reply(HttpExchange exchange, int status, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        LocalServer.reply(exchange, status, o);
    }

    private static JsonObject seed() {
        return LocalServer.seed("/push.json", JsonObject.class);
    }
}
