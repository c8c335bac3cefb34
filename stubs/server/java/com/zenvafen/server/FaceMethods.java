// Local stand-in for the school's servers: the face records (FaceInfoService, seeded from
// face.json), the image server (POST upload/ stores the "userfile" image under its md5 and answers
// an HTML page naming it; GET upload/<md5> gives it back) and the OA face check (POST
// apis/face/validate: the photo matches when it is the very image at imgUrl).
package com.zenvafen.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class FaceMethods {

    static final String FACE = "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService";

    private final LocalServer server;
    /** md5 -> image bytes */
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final List<Face> faces = new ArrayList<Face>();
    private int lastId;

    private FaceMethods(LocalServer server) throws IOException {
        this.server = server;
        Seed seed;
        try (Reader in = new InputStreamReader(FaceMethods.class.getResourceAsStream("/face.json"), StandardCharsets.UTF_8)) {
            seed = LocalServer.GSON.fromJson(in, Seed.class);
        }
        for (Seed.SeedFace s : seed.faces) {
            byte[] image;
            try (InputStream in = FaceMethods.class.getResourceAsStream("/" + s.image)) {
                image = readAll(in);
            }
            Face f = new Face();
            f.id = String.valueOf(++lastId);
            f.account = s.account;
            f.appkey = s.appkey;
            f.imgUrl = imageUrl(store(image));
            f.gmtModified = s.gmtCreate;
            try {
                f.gmtCreate = format().parse(s.gmtCreate).getTime();
            } catch (java.text.ParseException e) {
                throw new IOException(e);
            }
            faces.add(f);
        }
    }

    static void register(LocalServer server) {
        final FaceMethods m;
        try {
            m = new FaceMethods(server);
        } catch (IOException e) {
            throw new IllegalStateException("face.json did not load", e);
        }

        // params account, appkey -> data{id, gmtCreate, gmtModified, account, appkey, imgUrl}; no data when none is enrolled
        server.register(FACE, "getFaceInfoByAccountAndAppkey", (account, systemIds, params) -> {
            Face f = m.face(V3Method.str(params, "account"), V3Method.str(params, "appkey"));
            if (f == null) {
                return LocalServer.noData();
            }
            JsonObject payload = new JsonObject();
            payload.add("data", LocalServer.GSON.toJsonTree(f));
            return payload;
        });

        // params account, appkey, imgUrl (an uploaded image): enrols that face, or replaces the one enrolled
        server.register(FACE, "saveFaceInfo", (account, systemIds, params) -> {
            String imgUrl = V3Method.str(params, "imgUrl");
            if (m.image(imgUrl) == null) {
                throw new V3Error(4301, "人脸图片不存在");
            }
            String who = V3Method.str(params, "account");
            String appkey = V3Method.str(params, "appkey");
            Face f = m.face(who, appkey);
            if (f == null) {
                f = new Face();
                f.id = String.valueOf(++m.lastId);
                f.account = who;
                f.appkey = appkey;
                f.gmtCreate = server.now();
                m.faces.add(f);
            }
            f.imgUrl = imgUrl;
            f.gmtModified = format().format(new Date(server.now()));
            return null;
        });

        server.handle("/upload/", exchange -> {
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] image = m.image(exchange.getRequestURI().getPath());
                if (image == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
                return;
            }
            byte[] file = multipart(exchange).get("userfile");
            String html = file == null
                    ? "<html><body><h1>ERROR: no userfile</h1></body></html>"
                    : "<html><body><p>MD5</p><h1>" + m.store(file) + "</h1></body></html>";
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(file == null ? 400 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });

        // form imgUrl, userfile -> {err_code, err_msg, result, score}
        server.handle("/apis/face/validate", exchange -> {
            Map<String, byte[]> form = multipart(exchange);
            byte[] imgUrl = form.get("imgUrl");
            byte[] reference = imgUrl == null ? null : m.image(new String(imgUrl, StandardCharsets.UTF_8));
            byte[] photo = form.get("userfile");
            JsonObject o = new JsonObject();
            if (reference == null || photo == null) {
                o.addProperty("err_code", 4302);
                o.addProperty("err_msg", reference == null ? "对比图片不存在" : "没有照片");
            } else {
                boolean same = java.util.Arrays.equals(reference, photo);
                o.addProperty("err_code", 2000);
                o.addProperty("err_msg", "成功");
                o.addProperty("result", same);
                o.addProperty("score", same ? "100" : "0");
            }
            LocalServer.reply(exchange, 200, o);
        });
    }

    private Face face(String account, String appkey) {
        for (Face f : faces) {
            if (f.account.equals(account) && f.appkey.equals(appkey)) {
                return f;
            }
        }
        return null;
    }

    /** Stores an image; gives its md5. */
    private synchronized String store(byte[] image) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
                md5.append(String.format("%02x", b));
            }
            images.put(md5.toString(), image);
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored image an image url names, or null. */
    private synchronized byte[] image(String imgUrl) {
        return imgUrl == null ? null : images.get(imgUrl.substring(imgUrl.lastIndexOf('/') + 1));
    }

    private String imageUrl(String md5) {
        return server.baseUrl() + "upload/" + md5;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone(TeachMethods.SCHOOL_TIME));
        return f;
    }

    /** The parts of a multipart/form-data body by name (file or text, as bytes). */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] body = readAll(exchange.getRequestBody());
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headStart = at + boundary.length() + 2;
            int next = text.indexOf(boundary, headStart);
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, text.substring(headEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            at = next;
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A face record as FaceInfoService sends it. */
    private static class Face {
        String id;
        long gmtCreate;
        String gmtModified;
        String account;
        String appkey;
        String imgUrl;
    }

    private static class Seed {
        List<SeedFace> faces;

        static class SeedFace {
            String account;
            String appkey;
            /** the enrolled photo, a file beside face.json */
            String image;
            String gmtCreate;
        }
    }
}
