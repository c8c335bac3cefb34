package com.velsaza.page.util;

import android.util.Log;

/**
 * Logs under one fixed tag.
 */
public final class Logger {

	private static final String TAG = "Logger";

	private Logger() {

	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
