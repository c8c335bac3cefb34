// Local stand-in for the school's servers: the annex web pages that the app's web screens open
// (annex/mobileweb/news in WebActivity, annex/mobileweb/classroom in WebViewWithJsActivity) and
// the news attachments, PDF files built at run time. Their content comes from web.json.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves GET requests under PREFIX from the web.json seed, which is read once when the handler is
 * registered. The news page and the classroom page are HTML built on each request, with seed text
 * passed through esc. The classroom page's script pairs each bridge call with a callback through a
 * numbered id. A path under FILES that names a news attachment gets a PDF built by pdf from that
 * attachment's "pages". Object offsets for the xref table are taken as string lengths, which match
 * byte counts because the output is encoded as ISO-8859-1. Any other path, and any method but GET,
 * gets a JSON 404 with errCode and errMsg.
 */
final class WebMethods {

    static final String PREFIX = "/annex/mobileweb/";
    /** Attachments, relative to the news page: news/files/{file} */
    private static final String FILES = PREFIX + "news/files/";

    private final JsonArray news;
    private final JsonArray sections;

    private WebMethods(JsonObject seed) {
        news = seed.getAsJsonArray("news");
        sections = seed.getAsJsonArray("sections");
    }

    static void register(LocalServer server) {
        final WebMethods web = new WebMethods(load());
        server.handle(PREFIX, web::serve);
    }

    private static JsonObject load() {
        return LocalServer.seed("/web.json", JsonObject.class);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals(PREFIX + "news")) {
                LocalServer.send(exchange, 200, "text/html; charset=utf-8", newsPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals(PREFIX + "classroom")) {
                LocalServer.send(exchange, 200, "text/html; charset=utf-8", classroomPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject attachment = path.startsWith(FILES) ? attachment(path.substring(FILES.length())) : null;
            if (attachment != null) {
                List<List<String>> pages = new ArrayList<List<String>>();
                for (JsonElement page : attachment.getAsJsonArray("pages")) {
                    List<String> lines = new ArrayList<String>();
                    for (JsonElement line : page.getAsJsonArray()) {
                        lines.add(line.getAsString());
                    }
                    pages.add(lines);
                }
                LocalServer.send(exchange, 200, "application/pdf", pdf(pages));
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("errCode", "404");
        o.addProperty("errMsg", "no such path: " + exchange.getRequestMethod() + " " + path);
        LocalServer.reply(exchange, 404, o);
    }

    private JsonObject attachment(String file) {
        for (JsonElement e : news) {
            JsonObject a = e.getAsJsonObject().getAsJsonObject("attachment");
            if (a != null && a.get("file").getAsString().equals(file)) {
                return a;
            }
        }
        return null;
    }

    private String newsPage() {
        StringBuilder html = new StringBuilder(head("新闻"));
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            html.append("<div class=\"item\"><h3>").append(esc(item, "title")).append("</h3>")
                    .append("<p class=\"date\">").append(esc(item, "date")).append("</p>")
                    .append("<p>").append(esc(item, "body")).append("</p>");
            JsonObject a = item.getAsJsonObject("attachment");
            if (a != null) {
                html.append("<p>附件：<a href=\"news/files/").append(esc(a, "file")).append("\">")
                        .append(esc(a, "name")).append("</a></p>");
            }
            html.append("</div>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * The course page. Its script reaches the app through the bridge of WVJBWebView: it posts
     * {handlerName, data, callbackId} to WVJBInterface and gets the answer (a JSON text) in
     * window.WVJBCallback(callbackId, answer).
     */
    private String classroomPage() {
        StringBuilder html = new StringBuilder(head("课程工具"));
        html.append("<p id=\"user\"></p><ul>");
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            html.append("<li>").append(esc(s, "name")).append(" · ").append(esc(s, "teacher"))
                    .append(" · ").append(esc(s, "place"))
                    .append(" <button onclick=\"call('joinChatRoom', {sectionId: '").append(esc(s, "sectionId"))
                    .append("'})\">课堂讨论</button></li>");
        }
        html.append("</ul><p><button onclick=\"sign()\">人脸签到</button> <span id=\"sign\"></span></p>")
                .append("<p><button onclick=\"call('changeOrientation', [0])\">横屏</button> ")
                .append("<button onclick=\"call('changeOrientation', [1])\">竖屏</button> ")
                .append("<button onclick=\"call('goBackPrevious', {})\">返回</button></p>")
                .append("<p>课堂笔记</p><textarea id=\"note\" rows=\"4\" style=\"width:100%\"></textarea>")
                .append("<p><button onclick=\"call('saveData', {key: 'note', value: byId('note').value})\">保存</button></p>")
                .append("<script>\n")
                .append("var waiting = {}, seq = 0;\n")
                .append("function byId(id) { return document.getElementById(id); }\n")
                .append("function call(name, data, done) {\n")
                .append("  var id = 'cb' + (++seq);\n")
                .append("  waiting[id] = done;\n")
                .append("  WVJBInterface.postMessage(JSON.stringify({handlerName: name, data: data, callbackId: id}));\n")
                .append("}\n")
                .append("window.WVJBCallback = function (id, answer) {\n")
                .append("  var done = waiting[id];\n")
                .append("  delete waiting[id];\n")
                .append("  if (done) done(JSON.parse(answer));\n")
                .append("};\n")
                .append("function sign() {\n")
                .append("  call('faceRecognition', {}, function (r) { byId('sign').textContent = r.status ? '已签到 ' + (r.data.address || '') : '未签到'; });\n")
                .append("}\n")
                .append("call('getUserInfo', {}, function (r) { if (r.status) byId('user').textContent = r.data.realName + '（' + r.data.deptName + '）'; });\n")
                .append("call('getData', {key: 'note'}, function (r) { if (r.status) byId('note').value = r.data; });\n")
                .append("</script></body></html>");
        return html.toString();
    }

    private static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body>";
    }

    private static String esc(JsonObject o, String name) {
        return o.get(name).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * A PDF of one A4 page per entry, each line of text in Helvetica (so Latin-1 text only).
     * Objects: 1 catalog, 2 page tree, 3 font, then a page and its content stream per page.
     */
    static byte[] pdf(List<List<String>> pages) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i == 0 ? "" : " ").append(4 + 2 * i).append(" 0 R");
        }
        object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        object(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 14 Tf 20 TL 72 770 Td");
            for (String line : pages.get(i)) {
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                        .append(") Tj T*");
            }
            text.append(" ET");
            object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            object(out, offsets, "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void object(StringBuilder out, List<Integer> offsets, String body) {
        offsets.add(out.length());
        out.append(offsets.size()).append(" 0 obj\n").append(body).append("\nendobj\n");
    }
}
