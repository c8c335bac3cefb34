// Local stand-in for the school's servers: the app update service of updatelib (the face
// module's version check "autoupdate/appInfo/checkAndroidVersion" and its download
// "autoupdate/transfer/downloadApk"). Both take "ak": DES/ECB/PKCS5 of {appkey, account, versionCode}
// in Base64, keyed by the setting zenvafen.des.key as the app's DesUtils is. The apps come from
// update.json.
package com.zenvafen.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateMethods {

    private final List<App> apps;

    private UpdateMethods() {
        apps = LocalServer.seed("/update.json", Seed.class).apps;
    }

    static void register(LocalServer server) {
        final UpdateMethods update = new UpdateMethods();
        server.handle("/autoupdate/", exchange -> update.handle(exchange));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject ak = ak(exchange.getRequestURI().getRawQuery());
        App app = ak == null ? null : app(ak.has("appkey") ? ak.get("appkey").getAsString() : null);
        JsonObject reply;
        if (ak == null) {
            reply = reply(5002, "ak参数错误");
        } else if (app == null) {
            reply = reply(2003, "当前的app应用不存在");
        } else if ("/autoupdate/transfer/downloadApk".equals(path)) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + app.packageName + ".apk\"");
            LocalServer.send(exchange, 200, "application/vnd.android.package-archive", archive(app));
            return;
        } else if ("/autoupdate/appInfo/checkAndroidVersion".equals(path)) {
            reply = check(app, ak.has("versionCode") ? ak.get("versionCode").getAsInt() : -1);
        } else {
            reply = reply(404, "no such path: " + path);
        }
        LocalServer.reply(exchange, 200, reply);
    }

    /** 2000 up to date; 2004 newer version; 2005 newer version that must be installed (below forceBelow) */
    private static JsonObject check(App app, int versionCode) {
        if (versionCode >= app.versionCode) {
            return reply(2000, "当前是最新版本");
        }
        boolean force = versionCode < app.forceBelow;
        JsonObject reply = force ? reply(2005, "当前应用需要强制升级") : reply(2004, "当前应用需要升级");
        reply.addProperty("description", app.versionName + "\n" + app.description);
        reply.addProperty("isForce", force ? 1 : 0);
        return reply;
    }

    /**
     * The download: the real module is not to be had here, so it is an archive naming the module
     * and its version.
     */
    private static byte[] archive(App app) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("module.properties"));
        zip.write(("package=" + app.packageName + "\nversionCode=" + app.versionCode + "\nversionName=" + app.versionName + "\n")
                .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private App app(String appkey) {
        for (App app : apps) {
            if (app.appkey.equals(appkey)) {
                return app;
            }
        }
        return null;
    }

    /** The decrypted "ak" of a raw query, or null when it is missing or not ours. */
    private static JsonObject ak(String rawQuery) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith("ak=")) {
                try {
                    // Base64 keeps its '+' in the query unescaped
                    String ak = URLDecoder.decode(pair.substring(3).replace("+", "%2B"), "UTF-8");
                    String key = System.getProperty("zenvafen.des.key", "YOUR_DES_KEY");
                    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
                    return JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder().decode(ak)), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        return o;
    }

    private static class Seed {
        private List<App> apps = new ArrayList<App>();
    }

    private static class App {
        private String appkey;
        private String packageName;
        private int versionCode;
        private String versionName;
        /** installed versions below this must update */
        private int forceBelow;
        private String description;
    }
}
