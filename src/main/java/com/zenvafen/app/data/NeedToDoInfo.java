package com.zenvafen.app.data;

import java.util.List;
import java.util.Map;

/**
 * A group of the user's to-do items as the V3 service lists them: the group's picture and name,
 * and its items (data), each a map holding at least its "businessId" and "title". A "web" head or
 * item type opens its navigation url, whose {account}, {password}, {userId} and {businessId} are
 * filled in first. styleType tells how the items show; fold is whether the group shows them.
 */
public class NeedToDoInfo {

    /**
     * Items show their title only, or their title and "time".
     */
    public static final int STYLE_TITLE = 0;
    public static final int STYLE_TITLE_TIME = 1;

    private String name;
    private String imgUrl;
    private String headType;
    private String headNavigation;
    private String itemType;
    private String itemNavigation;
    private int styleType;
    private List<Map<String, Object>> data;
    private boolean fold;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadType() {
        return headType;
    }

    public String getHeadNavigation() {
        return headNavigation;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemNavigation() {
        return itemNavigation;
    }

    public int getStyleType() {
        return styleType;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    @Override
    public String toString() {
        return "NeedToDoInfo{name=" + name + ", headType=" + headType + ", itemType=" + itemType + ", data=" + data + "}";
    }
}
