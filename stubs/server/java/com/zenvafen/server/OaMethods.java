// Local stand-in for the school's servers: the OA server of com.privoto.WebApi (face attendance
// "apis/atten/...", face comparison "apis/face/validate", weather "apis/weather/moreInfo"), the image
// server ("upload/": store a picture, answer its MD5 in an HTML page; "upload/<md5>": the picture),
// and the V3 FaceInfoService (a user's enrolled face for web pages). Sign types and weather come from
// oa.json, faces enrolled before the run from face.json; pictures, enrolments and sign-ins are kept in memory.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OaMethods {

    static final String FACE_INFO = "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService";

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final LocalServer server;
    private final Seed seed;
    /** md5 -> picture */
    private final Map<String, Picture> pictures = new HashMap<String, Picture>();
    /** person openid (account_appKey) -> enrolled face */
    private final Map<String, JsonObject> enrolments = new HashMap<String, JsonObject>();
    /** sign-ins, oldest first */
    private final List<JsonObject> attendances = new ArrayList<JsonObject>();
    /** account + " " + appkey -> FaceInfoService record */
    private final Map<String, JsonObject> faceInfos = new HashMap<String, JsonObject>();

    private OaMethods(LocalServer server) {
        this.server = server;
        seed = LocalServer.seed("/oa.json", Seed.class);
        try {
            // faces enrolled through FaceInfoService before the run (face.json)
            FaceSeed faces = LocalServer.seed("/face.json", FaceSeed.class);
            for (FaceSeed.Face f : faces.faces) {
                byte[] bytes;
                try (InputStream image = OaMethods.class.getResourceAsStream("/" + f.image)) {
                    bytes = LocalServer.readBytes(image);
                }
                Picture picture = new Picture(LocalServer.md5(bytes), "image/png", bytes);
                pictures.put(picture.md5, picture);
                JsonObject data = new JsonObject();
                data.addProperty("id", String.valueOf(faceInfos.size() + 1));
                data.addProperty("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(f.gmtCreate).getTime());
                data.addProperty("gmtModified", f.gmtCreate);
                data.addProperty("account", f.account);
                data.addProperty("appkey", f.appkey);
                data.addProperty("imgUrl", server.baseUrl() + "upload/" + picture.md5);
                faceInfos.put(f.account + " " + f.appkey, data);
            }
        } catch (IOException | java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(LocalServer server) {
        final OaMethods oa = new OaMethods(server);
        // one lock with the V3 methods, which LocalServer runs holding the store
        server.handle("/apis/", exchange -> {
            synchronized (server.store()) {
                oa.apis(exchange);
            }
        });
        server.handle("/upload/", exchange -> {
            synchronized (server.store()) {
                oa.pictures(exchange);
            }
        });

        // params account, appkey -> data{id, gmtCreate, gmtModified, account, appkey, imgUrl}; 2001 without data
        server.register(FACE_INFO, "getFaceInfoByAccountAndAppkey", (account, systemIds, params) -> {
            JsonObject data = oa.faceInfos.get(V3Method.str(params, "account") + " " + V3Method.str(params, "appkey"));
            JsonObject payload = data == null ? LocalServer.noData() : new JsonObject();
            if (data != null) {
                payload.add("data", data);
            }
            return payload;
        });

        // params account, appkey, imgUrl (a picture on this server): enrols or replaces the face
        server.register(FACE_INFO, "saveFaceInfo", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            String appkey = V3Method.str(params, "appkey");
            String imgUrl = V3Method.str(params, "imgUrl");
            if (who == null || who.isEmpty() || server.store().user(who) == null) {
                throw new V3Error(4001, "用户不存在");
            }
            if (oa.picture(imgUrl) == null) {
                throw new V3Error(4002, "照片不存在,请重新上传");
            }
            String key = who + " " + appkey;
            JsonObject data = oa.faceInfos.get(key);
            if (data == null) {
                data = new JsonObject();
                data.addProperty("id", String.valueOf(oa.faceInfos.size() + 1));
                data.addProperty("gmtCreate", server.now());
                data.addProperty("account", who);
                data.addProperty("appkey", appkey);
                oa.faceInfos.put(key, data);
            }
            data.addProperty("gmtModified", String.valueOf(server.now()));
            data.addProperty("imgUrl", imgUrl);
            return null;
        });
    }

    private void apis(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/apis/weather/icon/")) {
            weatherIcon(exchange, path.substring("/apis/weather/icon/".length()));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.reply(exchange, 405, error(405, "POST only"));
            return;
        }
        Map<String, Part> params = params(exchange);
        JsonObject reply;
        switch (path) {
            case "/apis/atten/getAttenMsg":
                reply = getAttenMsg(text(params, "openid"));
                break;
            case "/apis/atten/addAttenMsg":
                reply = addAttenMsg(text(params, "openid"), text(params, "picUrl"));
                break;
            case "/apis/atten/getAttenAddrList":
                reply = getAttenAddrList(text(params, "openid"), number(params, "pageNum"), number(params, "pageSize"));
                break;
            case "/apis/atten/getCurrentTime":
                reply = ok("成功");
                reply.addProperty("currentTime", server.now());
                break;
            case "/apis/atten/addAttenAddr":
                reply = addAttenAddr(params);
                break;
            case "/apis/face/validate":
                reply = validate(text(params, "imgUrl"), params.get("userfile"));
                break;
            case "/apis/weather/moreInfo":
                reply = moreInfo(text(params, "city"), baseUrl(exchange));
                break;
            default:
                LocalServer.reply(exchange, 404, error(404, "no such path: " + path));
                return;
        }
        LocalServer.reply(exchange, 200, reply);
    }

    /** params openid -> the enrolled face {personOpenid, picUrl, isUse, createTime}; 2001 when none */
    private JsonObject getAttenMsg(String openid) {
        JsonObject enrolment = openid == null ? null : enrolments.get(openid);
        if (enrolment == null) {
            return error(2001, "未录入人脸信息");
        }
        JsonObject reply = ok("成功");
        for (Map.Entry<String, JsonElement> e : enrolment.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** params openid, picUrl (a picture on this server): enrols or replaces the face */
    private JsonObject addAttenMsg(String openid, String picUrl) {
        if (person(openid) == null) {
            return error(4001, "用户不存在");
        }
        if (picture(picUrl) == null) {
            return error(4002, "照片不存在,请重新上传");
        }
        JsonObject enrolment = new JsonObject();
        enrolment.addProperty("personOpenid", openid);
        enrolment.addProperty("picUrl", picUrl);
        enrolment.addProperty("isUse", 1);
        enrolment.addProperty("createTime", time(server.now()));
        enrolments.put(openid, enrolment);
        return ok("人脸信息录入成功");
    }

    /** params openid, pageNum (from 1), pageSize -> attendances, newest first; 2001 past the last one */
    private JsonObject getAttenAddrList(String openid, int pageNum, int pageSize) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (int i = attendances.size() - 1; i >= 0; i--) {
            if (attendances.get(i).get("personOpenid").getAsString().equals(openid)) {
                mine.add(attendances.get(i));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(pageNum - 1, 0) * pageSize; i < mine.size() && page.size() < pageSize; i++) {
            page.add(mine.get(i));
        }
        JsonObject reply = page.size() == 0 ? error(2001, "暂无数据") : ok("成功");
        reply.add("attendances", page);
        return reply;
    }

    /**
     * params account (the person openid), picPath, address, signOpenid (a sign type), time; the lesson
     * fields kcmc, jsxm, jgh, start, end, skrq are taken but not kept. Only an enrolled person signs.
     */
    private JsonObject addAttenAddr(Map<String, Part> params) {
        String openid = text(params, "account");
        String address = text(params, "address");
        String time = text(params, "time");
        if (!enrolments.containsKey(openid)) {
            return error(2001, "未录入人脸信息");
        }
        if (address == null || address.isEmpty() || time == null || time.isEmpty()) {
            return error(4003, "签到地点和时间不能为空");
        }
        SignType type = null;
        for (SignType t : seed.signTypes) {
            if (t.signOpenid.equals(text(params, "signOpenid"))) {
                type = t;
            }
        }
        if (type == null) {
            return error(4004, "签到类型不存在");
        }
        JsonObject attendance = new JsonObject();
        attendance.addProperty("id", attendances.size() + 1);
        attendance.addProperty("personOpenid", openid);
        attendance.addProperty("address", address);
        attendance.addProperty("signTime", time);
        attendance.addProperty("picUrl", text(params, "picPath"));
        attendance.addProperty("signName", type.signName);
        attendances.add(attendance);
        return ok("签到成功");
    }

    /**
     * params imgUrl (the enrolled picture on this server), userfile (the new photo) -> result, score.
     * There is no face model here: the faces match when the photo is the stored picture itself.
     */
    private JsonObject validate(String imgUrl, Part photo) {
        Picture enrolled = picture(imgUrl);
        if (enrolled == null) {
            return error(2001, "未找到本人照片");
        }
        if (photo == null || photo.bytes.length == 0) {
            return error(4005, "没有上传照片");
        }
        boolean same = enrolled.md5.equals(LocalServer.md5(photo.bytes));
        JsonObject reply = ok(same ? "比对成功" : "比对失败");
        reply.addProperty("result", same);
        reply.addProperty("score", same ? "100" : "0");
        return reply;
    }

    /**
     * params city -> the seeded days from today, dated by the server clock: the first as
     * "周一 03月04日 (实时：5℃)", the others by weekday; the indexes as seeded. 2001 for other cities.
     */
    private JsonObject moreInfo(String city, String baseUrl) {
        Weather weather = city == null ? null : seed.weather.get(city);
        if (weather == null) {
            return error(2001, "暂无该城市的天气");
        }
        JsonArray datas = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(server.now());
        for (Day d : weather.days) {
            String week = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
            JsonObject o = new JsonObject();
            o.addProperty("date", datas.size() == 0
                    ? week + " " + new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime()) + " (实时：" + weather.now + ")"
                    : week);
            o.addProperty("dayPictureUrl", baseUrl + "apis/weather/icon/day/" + d.icon + ".png");
            o.addProperty("nightPictureUrl", baseUrl + "apis/weather/icon/night/" + d.icon + ".png");
            o.addProperty("weather", d.weather);
            o.addProperty("wind", d.wind);
            o.addProperty("temperature", d.temperature);
            datas.add(o);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject reply = ok("成功");
        reply.addProperty("city", city);
        reply.add("datas", datas);
        reply.add("indexs", LocalServer.GSON.toJsonTree(weather.indexs));
        return reply;
    }

    /** A plain square icon per weather (no drawn art here), lighter by day. */
    private void weatherIcon(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xFFFFFF);
        int rgb = (name.startsWith("day/") ? color.brighter() : color.darker()).getRGB();
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        LocalServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    /** POST upload/ with "userfile" parts -> HTML naming each stored file's MD5; GET upload/<md5> -> the picture. */
    private void pictures(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && "/upload/".equals(path)) {
            StringBuilder html = new StringBuilder("<html><head><title>上传结果</title></head><body>");
            int stored = 0;
            for (Part part : multipart(exchange, LocalServer.readBytes(exchange.getRequestBody()))) {
                if ("userfile".equals(part.name) && part.fileName != null && part.bytes.length > 0) {
                    Picture picture = new Picture(LocalServer.md5(part.bytes), part.contentType, part.bytes);
                    pictures.put(picture.md5, picture);
                    html.append("<p>").append(part.fileName).append("</p><h1>MD5: ").append(picture.md5).append("</h1>");
                    stored++;
                }
            }
            html.append("</body></html>");
            if (stored == 0) {
                LocalServer.send(exchange, 400, "text/html; charset=utf-8", "<html><body><p>没有上传文件</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                LocalServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if ("GET".equals(exchange.getRequestMethod()) && pictures.containsKey(path.substring("/upload/".length()))) {
            Picture picture = pictures.get(path.substring("/upload/".length()));
            LocalServer.send(exchange, 200, picture.contentType, picture.bytes);
        } else {
            LocalServer.send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>404</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored picture an image url of this server ("...upload/<md5>") names, or null. */
    private Picture picture(String imageUrl) {
        if (imageUrl == null || !imageUrl.contains("/upload/")) {
            return null;
        }
        return pictures.get(imageUrl.substring(imageUrl.lastIndexOf("/upload/") + "/upload/".length()));
    }

    /** The seeded user of a person openid "account_appKey" (the app key has '_' of its own), or null. */
    private Store.User person(String openid) {
        for (Store.User u : server.store().users()) {
            if (openid != null && openid.startsWith(u.getAccount() + "_")) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject ok(String msg) {
        return error(2000, msg);
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static String text(Map<String, Part> params, String name) {
        Part part = params.get(name);
        return part == null ? null : new String(part.bytes, StandardCharsets.UTF_8);
    }

    private static int number(Map<String, Part> params, String name) {
        try {
            return Integer.parseInt(text(params, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The form fields of a form-encoded or multipart body by name (the first of each name). */
    private static Map<String, Part> params(HttpExchange exchange) throws IOException {
        byte[] body = LocalServer.readBytes(exchange.getRequestBody());
        Map<String, Part> map = new LinkedHashMap<String, Part>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            for (Part part : multipart(exchange, body)) {
                if (!map.containsKey(part.name)) {
                    map.put(part.name, part);
                }
            }
            return map;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = decode(pair.substring(0, eq));
                if (!map.containsKey(name)) {
                    map.put(name, new Part(name, null, null, decode(pair.substring(eq + 1)).getBytes(StandardCharsets.UTF_8)));
                }
            }
        }
        return map;
    }

    private static List<Part> multipart(HttpExchange exchange, byte[] body) {
        List<Part> parts = new ArrayList<Part>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first boundary has no line break before it; each is followed by one
        int first = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0);
        int headersStart = first < 0 ? -1 : first + boundary.length() + 2;
        while (headersStart >= 0) {
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"), header(headers, "Content-Type"), content));
            headersStart = next + delimiter.length + 2;
        }
        return parts;
    }

    /** Where delimiter stands in body, searching from from, or -1. */
    private static int indexOf(byte[] body, byte[] delimiter, int from) {
        outer:
        for (int i = from; i + delimiter.length <= body.length; i++) {
            for (int j = 0; j < delimiter.length; j++) {
                if (body[i + j] != delimiter[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class FaceSeed {
        List<Face> faces;

        static final class Face {
            String account;
            String appkey;
            String image;
            String gmtCreate;
        }
    }

    private static final class Picture {
        final String md5;
        final String contentType;
        final byte[] bytes;

        Picture(String md5, String contentType, byte[] bytes) {
            this.md5 = md5;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Seed {
        private List<SignType> signTypes = new ArrayList<SignType>();
        private Map<String, Weather> weather = new HashMap<String, Weather>();
    }

    private static class SignType {
        private String signOpenid;
        private String signName;
    }

    private static class Weather {
        /** the temperature now, e.g. "5℃" */
        private String now;
        private List<Day> days = new ArrayList<Day>();
        private List<JsonObject> indexs = new ArrayList<JsonObject>();
    }

    private static class Day {
        private String weather;
        private String wind;
        /** "max~min" */
        private String temperature;
        private String icon;
    }
}
