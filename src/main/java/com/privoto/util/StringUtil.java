package com.privoto.util;

/**
 * Display text of reply fields that may be missing.
 */
public final class StringUtil {

    /**
     * "" for a missing text.
     */
    public static String getText(String text) {
        return getText(text, "");
    }

    public static String getText(String text, String def) {
        return text == null || text.length() == 0 ? def : text;
    }

    /**
     * "0" for a missing amount.
     */
    public static String getNumText(String num) {
        return getText(num, "0");
    }
}
