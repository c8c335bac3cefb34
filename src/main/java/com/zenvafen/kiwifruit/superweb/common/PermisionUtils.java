package com.zenvafen.kiwifruit.superweb.common;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.zenvafen.lib.utils.CheckPermissionUtil;

public class PermisionUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Whether the app may write to storage; when not, asks the user for it and answers false.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (CheckPermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        return false;
    }
}
