package com.zenvafen.app.utils;

import com.zenvafen.appupdate.DeleteFileUtil;

import java.io.File;

public class FileCacheUtils {

    /**
     * Deletes all that the folder holds, and the folder itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File[] children = new File(filePath).listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFileUtil.delete(child.getPath());
            }
        }
        if (deleteThisPath) {
            DeleteFileUtil.delete(filePath);
        }
    }
}
