/*
 * Read-only holder for a chat push to a room: the connection id, the room id and the message text.
 * A nested type describes one message's time, sender account, name and text. No field is assigned
 * anywhere in these classes, so values only arrive through reflection, such as a JSON
 * deserializer.
 */
package com.zenvafen.app.pushdata;

public class ChatResponse {
    private String connectId;
    private String roomId;
    private String roomMessage;

    public String getConnectId() {
        return connectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomMessage() {
        return roomMessage;
    }

    public static class RoomMessage {

        private long time;
        private String account;
        private String name;
        private String message;

        public long getTime() {
            return time;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }
    }

}
