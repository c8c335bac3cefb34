package com.zenvafen.app.utils;

import android.net.Uri;

public class FileUtil {

    /**
     * The file name at the end of a url's path, decoded and without its query: "http://h/a/%E6%96%87.pdf?x=1"
     * gives "文.pdf"; a url with no path gives "".
     */
    public static String getFileName2(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
