/*
 * Reports whether the app's own package holds a permission, asking the PackageManager with the
 * context's package name; anything but PERMISSION_GRANTED gives false.
 */
package com.zenvafen.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermissionUtil {
    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String checkPermission) {
        if (context.getPackageManager().checkPermission(checkPermission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }
}
