package com.zenvafen.lib.data;

/**
 * One stored alert (Gson, kept by AlertManager), ordered by its time.
 */
public class AlertInfo {

	private long time;

	public long getTime() {
		return time;
	}
}
