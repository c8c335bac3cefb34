// Local stand-in for the school's servers: the personal note methods (one user's notes between
// two times, save, update, remove), seeded from notes.json.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NoteMethods {

    static final String PORTAL_NOTE = "com.zenvafen.pitcher.portal.api.PortalNoteService";

    private List<Note> notes = new ArrayList<Note>();
    private transient int lastId;

    private NoteMethods() {
    }

    static void register(LocalServer server) {
        final Store store = server.store();
        final NoteMethods data = load();
        for (Note n : data.notes) {
            data.lastId = Math.max(data.lastId, Integer.parseInt(n.noteId));
        }

        // params userId, startTime, endTime (ms) -> list[]{noteId, title, content, createDate,
        // start, end, noteType}: the user's notes that overlap the span, earliest first
        server.register(PORTAL_NOTE, "listNote", (account, systemIds, params) -> {
            String userId = V3Method.str(params, "userId");
            long startTime = params.get("startTime").getAsLong();
            long endTime = params.get("endTime").getAsLong();
            List<Note> shown = new ArrayList<Note>();
            for (Note n : data.notes) {
                if (n.userId.equals(userId) && n.start <= endTime && n.end >= startTime) {
                    shown.add(n);
                }
            }
            shown.sort(Comparator.comparingLong(n -> n.start));
            JsonArray list = new JsonArray();
            for (Note n : shown) {
                JsonObject o = new JsonObject();
                o.addProperty("noteId", n.noteId);
                o.addProperty("title", n.title);
                o.addProperty("content", n.content);
                o.addProperty("createDate", n.createDate);
                o.addProperty("start", n.start);
                o.addProperty("end", n.end);
                o.addProperty("noteType", n.noteType);
                list.add(o);
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });

        // params title, startTime, endTime, content, userId, noteType
        server.register(PORTAL_NOTE, "saveNote", (account, systemIds, params) -> {
            Store.User u = store.user(account);
            if (u == null || !u.getUserId().equals(V3Method.str(params, "userId"))) {
                throw new V3Error(4201, "用户不存在");
            }
            Note n = new Note();
            n.noteId = String.valueOf(++data.lastId);
            n.userId = u.getUserId();
            n.createDate = server.now();
            n.set(params);
            data.notes.add(n);
            return null;
        });

        // params title, startTime, endTime, content, noteId, noteType: only the owner may change it
        server.register(PORTAL_NOTE, "updateNote", (account, systemIds, params) -> {
            Note n = data.own(store, account, V3Method.str(params, "noteId"));
            n.set(params);
            return null;
        });

        // params noteId: only the owner may remove it
        server.register(PORTAL_NOTE, "removeNote", (account, systemIds, params) -> {
            data.notes.remove(data.own(store, account, V3Method.str(params, "noteId")));
            return null;
        });
    }

    private static NoteMethods load() {
        return LocalServer.seed("/notes.json", NoteMethods.class);
    }

    /**
     * The note of that id when it is the account's own.
     */
    private Note own(Store store, String account, String noteId) throws V3Error {
        Store.User u = store.user(account);
        for (Note n : notes) {
            if (n.noteId.equals(noteId) && u != null && n.userId.equals(u.getUserId())) {
                return n;
            }
        }
        throw new V3Error(4202, "记事不存在");
    }

    private static class Note {
        private String noteId;
        private String userId;
        private String title;
        private String content;
        private long createDate;
        private long start;
        private long end;
        /** "1" normal, "2" plan */
        private String noteType;

        void set(JsonObject params) {
            title = V3Method.str(params, "title");
            content = V3Method.str(params, "content");
            start = params.get("startTime").getAsLong();
            end = params.get("endTime").getAsLong();
            noteType = V3Method.str(params, "noteType");
        }
    }
}
