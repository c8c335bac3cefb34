package com.zenvafen.appupdate;

import java.io.File;

public class DeleteFileUtil {

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        file.delete();
    }
}
