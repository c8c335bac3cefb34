/*
 * Sends an activity on to the launcher's main-or-login routing.
 */
package com.zenvafen.app.util;

import android.app.Activity;

import com.zenvafen.app.LauncherActivity;

public class ShowLauncherNextPageUtil {
    /**
     * 跳转到主页或登录页
     *
     * @param activity
     */
    public static void showNext(Activity activity) {
        LauncherActivity.goMainOrLoginActivity(activity);
    }
}
