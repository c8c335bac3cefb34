package com.zenvafen.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * True for null and for "".
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Joins the items with the separator: ["a", "b"] and "," give "a,b"; an empty list gives "".
     */
    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Splits text at each separator, which is taken literally: "a,b" and "," give ["a", "b"]. Null
     * or "" gives an empty list.
     */
    public static List<String> getList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (isNullOrEmpty(text)) {
            return list;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            list.add(text.substring(start, index));
            start = index + separator.length();
        }
        list.add(text.substring(start));
        return list;
    }
}
