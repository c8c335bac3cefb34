/*
 * Reads single keys from an org.json JSONObject, treating a missing key, an explicit JSON null and
 * an empty key name all as absent.
 */
package com.velsaza.page.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具
 */
public final class JsonUtil {
	/** 判断json数据里的某一项是否有值（排除空字符和空） */
	public static boolean valueIsNull(JSONObject json, String jsonKey) {
		// Returns true for a missing key, a JSON null value or an empty key name.
		if (!json.has(jsonKey) || json.isNull(jsonKey) || TextUtils.isEmpty(jsonKey)) {
			return true;
		}
		return false;
	}

	/** 获取json数据里的某一项的内容 */
	public static String getJsonString(JSONObject json, String jsonKey) {
		// Stays the empty string when the key is missing, null or empty, or when getString throws,
		// so callers cannot tell those cases from a real empty value.
		String result = "";
		if (json.has(jsonKey) && !json.isNull(jsonKey)
				&& !TextUtils.isEmpty(jsonKey)) {
			try {
				result = json.getString(jsonKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
