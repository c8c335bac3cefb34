/*
 * Holds the code and message of a join-room reply, and a nested Bean carrying the room id, the
 * connection id and the joining account and name. Bean is a static nested type, not a field of the
 * outer class, so an outer instance never contains one and each must be deserialized on its own.
 */
package com.zenvafen.app.pushdata;

public class JoinRoomResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class Bean {

        private Data data;
        private String connectId;
        private String roomId;

        public Data getData() {
            return data;
        }

        public String getConnectId() {
            return connectId;
        }

        public String getRoomId() {
            return roomId;
        }

        public static class Data {

            private String account;
            private String name;

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }
        }
    }

}
