/*
 * Wraps android.util.Log with a process-wide on/off switch and lenient tag handling. Every public
 * level method passes its arguments to the private log method. That method does nothing while the
 * switch is off; otherwise it derives a tag, optionally prefixes the message with a title, and
 * picks the Log call by level.
 */
package com.velsaza.util;

import android.util.Log;

/**
 * 日志打印工具
 * 
 */
public final class LogUtil {
	/**
	 * Shared by all callers in the process; logging stays on until setDebug(false) is called.
	 */
	private static boolean isDebug = true;

	/** 设置是否允许打印日志 */
	public static void setDebug(boolean debug) {
		isDebug = debug;
	}

	/***************************************************************************
	 * no msgTitle
	 **************************************************************************/
	public static void v(Object tagObj, Object msgObj) {
		// Passes an empty title, so the message is logged without a prefix.
		log(tagObj, Log.VERBOSE, "", msgObj);
	}

	public static void d(Object tagObj, Object msgObj) {
		log(tagObj, Log.DEBUG, "", msgObj);
	}

	public static void i(Object tagObj, Object msgObj) {
		log(tagObj, Log.INFO, "", msgObj);
	}

	public static void w(Object tagObj, Object msgObj) {
		log(tagObj, Log.WARN, "", msgObj);
	}

	public static void e(Object tagObj, Object msgObj) {
		log(tagObj, Log.ERROR, "", msgObj);
	}

	/***************************************************************************
	 * has msgTitle
	 **************************************************************************/
	public static void v(Object tagObj, String msgTitle, Object msgObj) {
		log(tagObj, Log.VERBOSE, msgTitle, msgObj);
	}

	public static void d(Object tagObj, String msgTitle, Object msgObj) {
		log(tagObj, Log.DEBUG, msgTitle, msgObj);
	}

	public static void i(Object tagObj, String msgTitle, Object msgObj) {
		log(tagObj, Log.INFO, msgTitle, msgObj);
	}

	public static void w(Object tagObj, String msgTitle, Object msgObj) {
		log(tagObj, Log.WARN, msgTitle, msgObj);
	}

	public static void e(Object tagObj, String msgTitle, Object msgObj) {
		log(tagObj, Log.ERROR, msgTitle, msgObj);
	}

	/***************************************************************************
	 * main method
	 **************************************************************************/
	private static void log(Object tagObj, int logLevel, String msgTitle,
			Object msgObj) {
		if (isDebug) {
			String msg;
			String tag;
			// A String tag is used as is, and any other object is replaced by its class's simple
			// name, so callers can pass this as the tag.
			if (tagObj instanceof String) {
				tag = tagObj.toString();
			} else {
				tag = tagObj.getClass().getSimpleName();
			}
			// When StringUtil.isNullOrEmpty accepts the title, only the message is logged;
			// otherwise title "day" and message "5" are logged as "day:5".
			if (StringUtil.isNullOrEmpty(msgTitle)) {
				msg = msgObj.toString();
			} else {
				msg = msgTitle + ":" + msgObj;
			}
			if (logLevel == Log.DEBUG) {
				Log.d(tag.toString(), msg);
			} else if (logLevel == Log.ERROR) {
				Log.e(tag.toString(), msg);
			} else if (logLevel == Log.INFO) {
				Log.i(tag.toString(), msg);
			} else if (logLevel == Log.WARN) {
				Log.w(tag.toString(), msg);
			} else {
				// VERBOSE and any unrecognised level are written with Log.i, so verbose messages
				// appear at info priority.
				Log.i(tag.toString(), msg);
			}
		}
	}
}
