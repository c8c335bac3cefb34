/*
 * Maps a weather image URL to a day or night drawable id.
 */
package com.zenvafen.lib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherImageUtil {
	
	public static int getRID(Context mContext, String imgUrl,
			String packageName) {
		int resId;

		String[] splits = imgUrl.split("/");
		String resNum = splits[splits.length - 1].split("\\.")[0];
		String res;
		SimpleDateFormat df = new SimpleDateFormat("HH");
		String hour = df.format(new Date());
		// Hours 7 to 17 count as day: a URL ending in 3.png gives wd3 at noon and wn3 at 18:00;
		// getIdentifier returns 0 if no such drawable exists.
		if (Integer.parseInt(hour) < 18 && Integer.parseInt(hour) > 6) {
			res = "wd" + resNum;
		} else {
			res = "wn" + resNum;
		}
		resId = mContext.getResources().getIdentifier(res, "drawable",
				packageName);

		return resId;
	}

}
