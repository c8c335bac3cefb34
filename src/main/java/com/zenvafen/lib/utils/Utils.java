package com.zenvafen.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Utils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Closes the soft keyboard of the activity's focused view, if it shows one.
     */
    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Copies every field of src into the field of the same name in dst, when dst has one whose
     * type can hold the value. Fields of all superclasses count on both sides; static and final
     * fields of dst are left alone. No getter or setter is used, so dst needs none.
     */
    public static void copyProperties(Object src, Object dst) {
        for (Class<?> dstClass = dst.getClass(); dstClass != null && dstClass != Object.class; dstClass = dstClass.getSuperclass()) {
            for (Field dstField : dstClass.getDeclaredFields()) {
                int modifiers = dstField.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                Field srcField = findField(src.getClass(), dstField.getName());
                if (srcField == null || !dstField.getType().isAssignableFrom(srcField.getType())) {
                    continue;
                }
                try {
                    srcField.setAccessible(true);
                    dstField.setAccessible(true);
                    dstField.set(dst, srcField.get(src));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The non-static field of this name in clazz or its nearest superclass that has one.
     */
    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Turns on JavaScript, DOM storage and fit-to-width, and pinch zoom when zoom is true. Returns
     * the same WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView setWebview(WebView webView, boolean zoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
        return webView;
    }

    /**
     * Whether a package of this name is installed.
     */
    public static boolean hasInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Version code of an installed package, or -1 when it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
