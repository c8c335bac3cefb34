package com.zenvafen.app.pushdata;

/**
 * Someone left the chat room (push code 1009); connectId names who.
 */
public class LeaveRoomResponse {
    private String connectId;

    public String getConnectId() {
        return connectId;
    }

}
