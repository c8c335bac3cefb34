/*
 * Keeps a list of AlertInfo records as one JSON string in a private SharedPreferences file, with
 * an integer ID counter in the same file. init must run before any other call, because every
 * access goes through the stored Application. Each write replaces the whole list, sorted by time
 * with the oldest first.
 */
package com.zenvafen.lib.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlertManager {

	public static final String DB_NAME = "ALER_INFO";
	public static final String KEY_ID = "ID";
	public static final String KEY_ALERT_INFOS = "AlertInfos";
	private static Gson gson = new Gson();
	private static Type type = new TypeToken<List<AlertInfo>>(){}.getType();
	/**
	 * Orders by getTime() ascending, so times 5, 2, 9 sort to 2, 5, 9. Equal times compare as 0,
	 * and Collections.sort then keeps their existing order.
	 */
	private static Comparator<AlertInfo> comparator = new Comparator<AlertInfo>() {

		@Override
		public int compare(AlertInfo lhs, AlertInfo rhs) {
			return lhs.getTime() < rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
		}
	};
	private static Application application;

	private AlertManager() {

	}

	public static void init(Application application) {
		AlertManager.application = application;

	}

	private static SharedPreferences getAlertInfoDB() {
		return application.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
	}

	public static boolean insertAlertInfo(AlertInfo alertInfo) {
		SharedPreferences preferences = getAlertInfoDB();
		String dbText = preferences.getString(KEY_ALERT_INFOS, "");
		List<AlertInfo> alertInfos;
		if("".equals(dbText)) {
			alertInfos = new ArrayList<AlertInfo>();
			alertInfos.add(alertInfo);
		} else {
			alertInfos = gson.fromJson(dbText, type);
			alertInfos.add(alertInfo);
			Collections.sort(alertInfos, comparator);
		}
		
		dbText = gson.toJson(alertInfos);
		return preferences.edit().putString(KEY_ALERT_INFOS, dbText).commit();
	}

	public static List<AlertInfo> getAlertInfos() {
		String temps = getAlertInfoDB().getString(KEY_ALERT_INFOS, "");
		List<AlertInfo> alertInfos;
		if ("".equals(temps)) {
			alertInfos = new ArrayList<AlertInfo>();
		} else {
			alertInfos = gson.fromJson(temps, type);
		}
		return alertInfos;
	}

	public static boolean insertAlertInfos(List<AlertInfo> alertInfos) {
		// Sorts the caller's list in place before saving, so the list passed in is reordered as
		// well.
		Collections.sort(alertInfos, comparator);
		return getAlertInfoDB().edit().putString(KEY_ALERT_INFOS, gson.toJson(alertInfos)).commit();
	}
	
	/**
	 * Drops every entry whose time is at or below the cutoff: with a cutoff of 10, times 8, 10 and
	 * 12 leave only 12. Nothing is written when the store is empty.
	 */
	public static void removeOld(long time) {
		List<AlertInfo> alertInfos = getAlertInfos();
		List<AlertInfo> newAlertInfos = new ArrayList<AlertInfo>(alertInfos);
		if (alertInfos != null && alertInfos.size() > 0) {
			for (int i = 0; i < alertInfos.size(); i++) {
				if(alertInfos.get(i).getTime() <= time) {
					// 按对象移除，避免副本中下标错位
					newAlertInfos.remove(alertInfos.get(i));
				}
			}
			insertAlertInfos(newAlertInfos);
		}
	}
	
	/**
	 * Reads the counter (0 if unset), adds one, saves it and returns it, so the first ID is 1.
	 * After resetAlertID(start), the next ID is start + 1.
	 */
	public static int generateAlertID() {
		SharedPreferences preferences = getAlertInfoDB();
		int id = preferences.getInt(KEY_ID, 0);
		id++;
		preferences.edit().putInt(KEY_ID, id).commit();
		return id;
	}
	
	public static boolean resetAlertID(int start) {
		SharedPreferences preferences = getAlertInfoDB();
		return preferences.edit().putInt(KEY_ID, start).commit();
	}
}
