/*
 * Carries one pushed message's details as flat fields (text fields, int counters and flags, and a
 * long createDate), all returned unchanged through getters with no setters.
 */
package com.privoto.response;

public class HBFUPushMessageDetailRoot extends Response {
    private String content;
    /**
     * Returned as a raw long; no date formatting is applied in this class.
     */
    private long createDate;
    private int hit;
    private int id;
    private String picPath;
    private String source;
    private String title;
    /**
     * topStatus and type are plain ints whose values are not decoded or checked here.
     */
    private int topStatus;
    private int type;
    private String userId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getUserId() {
        return userId;
    }

    public int getHit() {
        return hit;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public String getPicPath() {
        return picPath;
    }
}
