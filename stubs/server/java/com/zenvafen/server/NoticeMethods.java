// Local stand-in for the school's servers: the notice methods (the notice list of a system by
// user type, a notice's detail with who has signed it, signing it; the V2 list of one user with
// read marks, and its detail, which marks it read), seeded from notices.json.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NoticeMethods {

    static final String NOTICE = "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService";

    private List<Notice> notices = new ArrayList<Notice>();
    private List<NoticeV2> noticesV2 = new ArrayList<NoticeV2>();

    private NoticeMethods() {
    }

    static void register(LocalServer server) {
        final Store store = server.store();
        final NoticeMethods data = load();

        // params userType, pageIndex (from 1), pageSize; the envelope's systemIds picks the system
        // -> list[]{noticeId, title, author, createDate, keyWords, hit, topFlag, belongTo}, newest first
        server.register(NOTICE, "noticeList", (account, systemIds, params) -> {
            int userType = params.get("userType").getAsInt();
            List<Notice> shown = new ArrayList<Notice>();
            for (Notice n : data.notices) {
                if (n.systemId.equals(systemIds) && n.userTypes.contains(userType)) {
                    shown.add(n);
                }
            }
            shown.sort(Comparator.comparingInt((Notice n) -> -n.topFlag).thenComparingLong(n -> -n.createDate));
            JsonArray list = new JsonArray();
            for (Notice n : page(shown, params.get("pageIndex").getAsInt() - 1, params.get("pageSize").getAsInt())) {
                list.add(n.listItem());
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });

        // params noticeId, userType -> data{noticeId, title, author, keyWords, hit, createDate,
        // content, fileList[]{fileName, filePath, ...}, userList[]{user{account, realName}, signStatus, signDate, ...}};
        // every view counts a hit
        server.register(NOTICE, "noticeDetail", (account, systemIds, params) -> {
            Notice n = data.notice(params.get("noticeId").getAsInt());
            if (n == null || !n.userTypes.contains(params.get("userType").getAsInt())) {
                throw new V3Error(4101, "通知不存在");
            }
            n.hit++;
            JsonObject detail = n.listItem();
            detail.addProperty("content", n.content);
            JsonArray files = new JsonArray();
            for (int i = 0; i < n.fileList.size(); i++) {
                JsonObject f = new JsonObject();
                f.addProperty("fileID", n.noticeId * 100 + i + 1);
                f.addProperty("noticeId", n.noticeId);
                f.addProperty("fileName", n.fileList.get(i).fileName);
                f.addProperty("filePath", n.fileList.get(i).filePath);
                files.add(f);
            }
            detail.add("fileList", files);
            // the receivers: every user of the notice's user types, with whether each has signed it
            JsonArray users = new JsonArray();
            for (Store.User u : store.users()) {
                if (n.userTypes.contains(u.getUserType())) {
                    JsonObject user = new JsonObject();
                    user.addProperty("account", u.getAccount());
                    user.addProperty("realName", u.getRealName());
                    Long signDate = n.signed().get(u.getAccount());
                    JsonObject item = new JsonObject();
                    item.add("user", user);
                    item.addProperty("id", users.size() + 1);
                    item.addProperty("ggtzId", n.noticeId);
                    item.addProperty("signStatus", signDate == null ? 0 : 1);
                    item.addProperty("signDate", signDate);
                    users.add(item);
                }
            }
            detail.add("userList", users);
            JsonObject payload = new JsonObject();
            payload.add("data", detail);
            return payload;
        });

        // params noticeId, account: that receiver signs the notice (a second sign keeps the first time)
        server.register(NOTICE, "acknowledge", (account, systemIds, params) -> {
            Notice n = data.notice(params.get("noticeId").getAsInt());
            Store.User u = store.user(V3Method.str(params, "account"));
            if (n == null || u == null || !n.userTypes.contains(u.getUserType())) {
                throw new V3Error(4102, "不是该通知的接收人");
            }
            n.signed().putIfAbsent(u.getAccount(), server.now());
            return null;
        });

        // params userId, pageIndex (from 0), pageSize; the envelope's systemIds picks the system
        // -> data[]{id, title, publishTime (ms as text), status "0" unread / "1" read}, newest first
        server.register(NOTICE, "noticeListV2", (account, systemIds, params) -> {
            String userId = V3Method.str(params, "userId");
            Store.User u = userById(store, userId);
            List<NoticeV2> shown = new ArrayList<NoticeV2>();
            for (NoticeV2 n : data.noticesV2) {
                if (u != null && n.systemId.equals(systemIds) && n.userTypes.contains(u.getUserType())) {
                    shown.add(n);
                }
            }
            shown.sort(Comparator.comparingLong((NoticeV2 n) -> -Long.parseLong(n.publishTime)));
            JsonArray list = new JsonArray();
            for (NoticeV2 n : page(shown, params.get("pageIndex").getAsInt(), params.get("pageSize").getAsInt())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", n.id);
                o.addProperty("title", n.title);
                o.addProperty("publishTime", n.publishTime);
                o.addProperty("status", n.readers().contains(userId) ? "1" : "0");
                list.add(o);
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("data", list);
            return payload;
        });

        // params noticeId, userId -> data{author, content, attachments[]{fileName, url}}; marks it read
        server.register(NOTICE, "noticeDetailV2", (account, systemIds, params) -> {
            String id = V3Method.str(params, "noticeId");
            String userId = V3Method.str(params, "userId");
            Store.User u = userById(store, userId);
            NoticeV2 n = null;
            for (NoticeV2 each : data.noticesV2) {
                if (each.id.equals(id)) {
                    n = each;
                }
            }
            if (n == null || u == null || !n.userTypes.contains(u.getUserType())) {
                throw new V3Error(4101, "通知不存在");
            }
            n.readers().add(userId);
            JsonObject detail = new JsonObject();
            detail.addProperty("author", n.author);
            detail.addProperty("content", n.content);
            detail.add("attachments", LocalServer.GSON.toJsonTree(n.attachments));
            JsonObject payload = new JsonObject();
            payload.add("data", detail);
            return payload;
        });
    }

    private static NoticeMethods load() {
        return LocalServer.seed("/notices.json", NoticeMethods.class);
    }

    /**
     * Page pageIndex (from 0) of pageSize rows; empty past the end or below page 0.
     */
    private static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        int from = pageIndex * pageSize;
        if (pageIndex < 0 || pageSize <= 0 || from >= rows.size()) {
            return new ArrayList<T>();
        }
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    private static Store.User userById(Store store, String userId) {
        for (Store.User u : store.users()) {
            if (u.getUserId().equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private Notice notice(int noticeId) {
        for (Notice n : notices) {
            if (n.noticeId == noticeId) {
                return n;
            }
        }
        return null;
    }

    private static class Notice {
        private int noticeId;
        private String systemId;
        private String title;
        private String author;
        private String keyWords;
        private long createDate;
        private int hit;
        private int topFlag;
        private String belongTo;
        /** who receives it: the userTypes of the users */
        private List<Integer> userTypes = new ArrayList<Integer>();
        private String content;
        private List<FileItem> fileList = new ArrayList<FileItem>();
        /** account -> when it signed */
        private transient Map<String, Long> signed;

        Map<String, Long> signed() {
            if (signed == null) {
                signed = new HashMap<String, Long>();
            }
            return signed;
        }

        JsonObject listItem() {
            JsonObject o = new JsonObject();
            o.addProperty("noticeId", noticeId);
            o.addProperty("title", title);
            o.addProperty("author", author);
            o.addProperty("createDate", createDate);
            o.addProperty("keyWords", keyWords);
            o.addProperty("hit", hit);
            o.addProperty("topFlag", topFlag);
            o.addProperty("belongTo", belongTo);
            return o;
        }
    }

    private static class FileItem {
        private String fileName;
        /** under the annex server */
        private String filePath;
    }

    private static class NoticeV2 {
        private String id;
        private String systemId;
        private String title;
        private String author;
        /** epoch ms as text */
        private String publishTime;
        private List<Integer> userTypes = new ArrayList<Integer>();
        private String content;
        private List<Attachment> attachments = new ArrayList<Attachment>();
        /** userIds that opened it */
        private transient Set<String> readers;

        Set<String> readers() {
            if (readers == null) {
                readers = new HashSet<String>();
            }
            return readers;
        }
    }

    private static class Attachment {
        private String fileName;
        /** a full URL or a path under the annex server */
        private String url;
    }
}
