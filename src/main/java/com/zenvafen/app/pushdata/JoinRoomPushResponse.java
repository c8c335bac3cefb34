/*
 * Read-only holder for a push saying that someone joined a room: the room id, the connection id,
 * and a nested Data with a code, an account and a name. Fields have no setters, so only
 * reflection-based deserialization fills them.
 */
package com.zenvafen.app.pushdata;

public class JoinRoomPushResponse {

    private String roomId;
    private Data data;
    private String connectId;

    public String getRoomId() {
        return roomId;
    }

    public Data getData() {
        return data;
    }

    public String getConnectId() {
        return connectId;
    }

    public static class Data {

        private int code;
        private String account;
        private String name;

        public int getCode() {
            return code;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }
    }

}
