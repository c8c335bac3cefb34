/*
 * Drives the system Vibrator from an Activity: one pulse, a caller's pattern, a built-in pattern,
 * or cancel.
 */
package com.zenvafen.lib.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorTools {

	public static void Vibrate(final Activity activity, long milliseconds) {

		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);

		vib.vibrate(milliseconds);

	}

	public static void Vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {

		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);

		// Patterns alternate off and on times in ms, starting with a delay; index 1 loops from the
		// first buzz, -1 plays once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);

	}

	public static void Vibrate(final Activity activity, boolean isRepeat) {

		long[] pattern = { 100, 800, 100, 800, 100, 800 }; // 停止 开启 停止 开启

		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);

		// Repeating restarts at pattern[2], so after the first pass it keeps cycling 100 ms off
		// and 800 ms on.
		vib.vibrate(pattern, isRepeat ? 2 : -1);

	}

	public static void cancle(Activity activity) {
		Vibrator vibrator = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);

		vibrator.cancel();
	}
}
