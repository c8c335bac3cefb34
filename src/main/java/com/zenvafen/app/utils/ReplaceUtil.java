package com.zenvafen.app.utils;

import java.util.List;

/**
 * Fills a url's placeholders, such as "{account}", with their values.
 */
public class ReplaceUtil {

    public static class replaceInfo {
        private final String key;
        private final String value;

        public replaceInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Every place of each key in url gets its value; a missing value leaves the place empty.
     */
    public static String replaceUrl(String url, List<replaceInfo> data) {
        for (replaceInfo info : data) {
            url = url.replace(info.key, info.value == null ? "" : info.value);
        }
        return url;
    }
}
