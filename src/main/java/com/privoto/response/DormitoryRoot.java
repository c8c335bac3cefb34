/*
 * Models a dormitory-lookup response with five string fields, and each getter returns its field
 * passed through StringUtil.getText instead of the raw value.
 */
package com.privoto.response;

import com.privoto.util.StringUtil;

/**
 * 用于获取寝室信息
 */
public class DormitoryRoot extends Response {
    private String xh;
    private String name;
    private String build;
    private String room;
    private String bed;

    public String getXh() {
        // Every getter here wraps its field the same way, so callers never read a stored field
        // directly.
        return StringUtil.getText(xh);
    }

    public String getBed() {
        return StringUtil.getText(bed);
    }

    public String getName() {
        return StringUtil.getText(name);
    }

    public String getBuild() {
        return StringUtil.getText(build);
    }

    public String getRoom() {
        return StringUtil.getText(room);
    }
}
