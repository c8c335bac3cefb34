// Local stand-in for the school's servers: a small HTTP server on a free loopback port
// that answers the app's V3 calls (POST api/v3/service) and api/serverTime from an
// in-memory Store seeded from seed.json.
package com.zenvafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class LocalServer {

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Store store = Store.load();
    private final Map<String, V3Method> methods = new HashMap<String, V3Method>();
    private volatile LongSupplier clock = System::currentTimeMillis;
    private final PushMethods push;

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                route(exchange);
            }
        });
        UserMethods.register(this);
        WebMethods.register(this);
        NoticeMethods.register(this);
        ContactMethods.register(this);
        MessageMethods.register(this);
        TeachMethods.register(this);
        SalaryMethods.register(this);
        NoteMethods.register(this);
        OaMethods.register(this);
        UpdateMethods.register(this);
        push = PushMethods.register(this);
    }

    public static LocalServer start() {
        try {
            LocalServer server = new LocalServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    public Store store() {
        return store;
    }

    /** The push server: send a message to an account, see who is online. */
    public PushMethods push() {
        return push;
    }

    /** What api/serverTime answers; System.currentTimeMillis by default. */
    public void setClock(LongSupplier clock) {
        this.clock = clock;
    }

    public long now() {
        return clock.getAsLong();
    }

    /** The code forgetPassByEmail last mailed to this address (the mail the user reads), or null. */
    public String lastMailedCode(String email) {
        return store.mailedCode(email);
    }

    /** Adds or replaces the V3 method interName#methodName. */
    public void register(String interName, String methodName, V3Method method) {
        methods.put(interName + "#" + methodName, method);
    }

    /** Answers every request under this path prefix (other than the V3 and serverTime ones) with the handler. */
    public void handle(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
    }

    /** A payload for "no data": err_code 2001; the caller adds its empty lists. */
    public static JsonObject noData() {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 2001);
        o.addProperty("err_msg", "暂无数据");
        return o;
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("/api/v3/service".equals(path) && "POST".equals(method)) {
            JsonObject result;
            try {
                result = service(JsonParser.parseString(readBody(exchange.getRequestBody())).getAsJsonObject());
            } catch (RuntimeException e) {
                // a slip in a handler or a body that is not JSON: say so instead of dropping the connection
                JsonObject o = new JsonObject();
                o.addProperty("errCode", "500");
                o.addProperty("errMsg", String.valueOf(e));
                reply(exchange, 500, o);
                return;
            }
            reply(exchange, 200, result);
        } else if ("/api/serverTime".equals(path) && "GET".equals(method)) {
            JsonObject o = new JsonObject();
            o.addProperty("time", now());
            reply(exchange, 200, o);
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("errCode", "404");
            o.addProperty("errMsg", "no such path: " + method + " " + path);
            reply(exchange, 404, o);
        }
    }

    private JsonObject service(JsonObject body) {
        String systemIds = str(body, "systemIds");
        String interName = str(body, "interName");
        String methodName = str(body, "methodName");
        String account = str(body, "account");
        JsonElement p = body.get("paramsJson");
        JsonObject params = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();

        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", "200");
        JsonArray success = new JsonArray();
        JsonArray fail = new JsonArray();
        reply.add("success", success);
        reply.add("fail", fail);

        V3Method handler = methods.get(interName + "#" + methodName);
        if (handler == null) {
            reply.addProperty("errCode", "404");
            JsonObject entry = entry(systemIds, interName, methodName, account, "404", "no such method");
            entry.addProperty("status", "fail");
            fail.add(entry);
            return reply;
        }

        JsonObject response = new JsonObject();
        response.addProperty("err_code", 2000);
        response.addProperty("err_msg", "成功");
        try {
            JsonObject payload;
            synchronized (store) {
                payload = handler.handle(account, systemIds, params);
            }
            if (payload != null) {
                for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
                    response.add(e.getKey(), e.getValue());
                }
            }
        } catch (V3Error e) {
            response.addProperty("err_code", e.getErrCode());
            response.addProperty("err_msg", e.getMessage());
        }
        JsonObject entry = entry(systemIds, interName, methodName, account, "200", "");
        entry.addProperty("status", "success");
        entry.add("response", response);
        success.add(entry);
        return reply;
    }

    private static JsonObject entry(String systemId, String interName, String methodName, String account,
                                    String errCode, String beforeExp) {
        JsonObject o = new JsonObject();
        o.addProperty("systemId", systemId == null ? "" : systemId);
        o.addProperty("isMock", false);
        o.addProperty("afterExp", "");
        o.addProperty("errCode", errCode);
        o.addProperty("methodName", methodName == null ? "" : methodName);
        o.addProperty("beforeExp", beforeExp);
        o.addProperty("interName", interName == null ? "" : interName);
        o.addProperty("account", account == null ? "" : account);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return V3Method.str(o, name);
    }

    public static String readBody(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The 32-char lower-case hex MD5 of the bytes. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed data file beside seed.json (e.g. "/notes.json") read as the type. */
    static <T> T seed(String resource, Class<T> type) {
        try (Reader in = new InputStreamReader(LocalServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }
}
