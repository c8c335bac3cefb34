// Local stand-in for the school's servers: the short-message methods (MessageProvider). Messages
// are kept in memory, seeded from messages.json; each receiver of a message has its own receipt
// (receiverId) that holds its read mark.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageMethods {

    static final String MESSAGE = "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider";

    private final Store store;
    private final List<Message> messages;
    private int lastMessageId;
    private int lastReceiverId;

    private MessageMethods(Store store, List<Message> messages) {
        this.store = store;
        this.messages = messages;
        for (Message m : messages) {
            lastMessageId = Math.max(lastMessageId, m.id);
            m.sender = store.user(m.senderAccount).getRealName();
            for (Receipt r : m.receivers) {
                r.receiverId = ++lastReceiverId;
                r.name = store.user(r.account).getRealName();
                r.message = m;
            }
        }
    }

    static void register(LocalServer server) {
        final MessageMethods box = new MessageMethods(server.store(), load());

        // params account, pageIndex (from 1), pageSize -> list[]{isRead, receiver, receiverId, message{...}},
        // newest first
        server.register(MESSAGE, "listReceiverMessage", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            List<Receipt> receipts = new ArrayList<Receipt>();
            for (Message m : box.newestFirst()) {
                for (Receipt r : m.receivers) {
                    if (r.account.equals(who)) {
                        receipts.add(r);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Receipt r : ContactMethods.page(receipts, ContactMethods.integer(params, "pageIndex") - 1,
                    ContactMethods.integer(params, "pageSize"))) {
                JsonObject o = new JsonObject();
                o.addProperty("isRead", r.isRead);
                o.addProperty("receiver", r.name);
                o.addProperty("receiverId", r.receiverId);
                o.add("message", r.message.toListJson());
                list.add(o);
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });

        // params account, pageIndex (from 1), pageSize -> list[] of the messages it sent, newest first
        server.register(MESSAGE, "listSendMessage", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            List<Message> sent = new ArrayList<Message>();
            for (Message m : box.newestFirst()) {
                if (m.senderAccount.equals(who)) {
                    sent.add(m);
                }
            }
            JsonArray list = new JsonArray();
            for (Message m : ContactMethods.page(sent, ContactMethods.integer(params, "pageIndex") - 1,
                    ContactMethods.integer(params, "pageSize"))) {
                list.add(m.toListJson());
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });

        // params receiverId: one receiver's read mark
        server.register(MESSAGE, "changeToReadStatus", (account, systemIds, params) -> {
            Receipt r = box.receipt(ContactMethods.integer(params, "receiverId"));
            if (r == null) {
                throw new V3Error(4301, "消息不存在");
            }
            r.isRead = 1;
            return null;
        });

        // params messageId -> data{..., fileList[]{fileName, filePath, ...}, receiverList[]{receiver, isRead, receiverId}}
        server.register(MESSAGE, "messageDetail", (account, systemIds, params) -> {
            Message m = box.message(ContactMethods.integer(params, "messageId"));
            if (m == null) {
                return LocalServer.noData();
            }
            JsonObject data = m.toJson();
            JsonArray files = new JsonArray();
            for (int i = 0; i < m.fileList.size(); i++) {
                Attachment a = m.fileList.get(i);
                JsonObject f = new JsonObject();
                f.addProperty("fileId", i + 1);
                f.addProperty("messageId", m.id);
                f.addProperty("fileName", a.fileName);
                f.addProperty("storeName", a.filePath.substring(a.filePath.lastIndexOf('/') + 1));
                f.addProperty("filePath", a.filePath);
                files.add(f);
            }
            data.add("fileList", files);
            JsonArray receivers = new JsonArray();
            for (Receipt r : m.receivers) {
                JsonObject o = new JsonObject();
                o.addProperty("receiver", r.name);
                o.addProperty("isRead", r.isRead);
                o.addProperty("receiverId", r.receiverId);
                receivers.add(o);
            }
            data.add("receiverList", receivers);
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params fromAccount, toAccount ("a,b"), fromName, title, content, sendTimestamp: stored, and
        // listed unread in each receiver's inbox
        server.register(MESSAGE, "addMessage", (account, systemIds, params) -> {
            Store.User from = box.store.user(V3Method.str(params, "fromAccount"));
            if (from == null) {
                throw new V3Error(4302, "发送人不存在");
            }
            Message m = new Message();
            String to = V3Method.str(params, "toAccount");
            for (String toAccount : (to == null ? "" : to).split(",")) {
                Store.User u = box.store.user(toAccount.trim());
                if (u == null) {
                    throw new V3Error(4303, "接收人不存在:" + toAccount);
                }
                Receipt r = new Receipt();
                r.account = u.getAccount();
                r.name = u.getRealName();
                r.message = m;
                m.receivers.add(r);
            }
            m.id = ++box.lastMessageId;
            m.senderAccount = from.getAccount();
            m.sender = V3Method.str(params, "fromName");
            m.title = V3Method.str(params, "title");
            m.content = V3Method.str(params, "content");
            m.createDate = params.get("sendTimestamp").getAsLong();
            for (Receipt r : m.receivers) {
                r.receiverId = ++box.lastReceiverId;
            }
            box.messages.add(m);
            return null;
        });
    }

    private static List<Message> load() {
        return LocalServer.seed("/messages.json", Seed.class).messages;
    }

    private List<Message> newestFirst() {
        List<Message> sorted = new ArrayList<Message>(messages);
        sorted.sort(Comparator.comparingLong((Message m) -> m.createDate).thenComparingInt(m -> m.id).reversed());
        return sorted;
    }

    private Message message(int id) {
        for (Message m : messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private Receipt receipt(int receiverId) {
        for (Message m : messages) {
            for (Receipt r : m.receivers) {
                if (r.receiverId == receiverId) {
                    return r;
                }
            }
        }
        return null;
    }

    private static class Seed {
        private List<Message> messages = new ArrayList<Message>();
    }

    private static class Message {
        private int id;
        private String senderAccount;
        private transient String sender;
        private String title;
        private String content;
        private long createDate;
        private List<Receipt> receivers = new ArrayList<Receipt>();
        private List<Attachment> fileList = new ArrayList<Attachment>();

        private String receiverNames() {
            List<String> names = new ArrayList<String>();
            for (Receipt r : receivers) {
                names.add(r.name);
            }
            return String.join(",", names);
        }

        private JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.addProperty("sender", sender);
            o.addProperty("senderAccount", senderAccount);
            o.addProperty("receiver", receiverNames());
            o.addProperty("createDate", createDate);
            o.addProperty("hasFile", fileList.isEmpty() ? 0 : 1);
            o.addProperty("isSent", 1);
            o.addProperty("isDelete", 0);
            o.addProperty("isDraft", 0);
            return o;
        }

        /**
         * The list rows carry the receivers' names and the files' names as plain strings.
         */
        private JsonObject toListJson() {
            JsonObject o = toJson();
            JsonArray receiverList = new JsonArray();
            for (Receipt r : receivers) {
                receiverList.add(r.name);
            }
            o.add("receiverList", receiverList);
            JsonArray files = new JsonArray();
            for (Attachment a : fileList) {
                files.add(a.fileName);
            }
            o.add("fileList", files);
            return o;
        }
    }

    private static class Receipt {
        private transient int receiverId;
        private String account;
        private transient String name;
        private int isRead;
        private transient Message message;
    }

    private static class Attachment {
        private String fileName;
        private String filePath;
    }
}
