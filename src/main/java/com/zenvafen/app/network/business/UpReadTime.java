package com.zenvafen.app.network.business;

/**
 * Reading time of a training item, posted when its reader screen closes.
 */
public class UpReadTime {

    /**
     * Body of the post (JSON): who read which item of which type, and for how many seconds.
     */
    public static class UpReadTimeRequest {

        private String userId;
        private String id;
        /**
         * Seconds read, as text.
         */
        private String time;
        private String type;

        public UpReadTimeRequest(String userId, String id, String time, String type) {
            this.userId = userId;
            this.id = id;
            this.time = time;
            this.type = type;
        }
    }
}
