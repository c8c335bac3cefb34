package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * 应用设置. The table holds one row, seeded at start; only the first row is read.
 */
@DatabaseTable(tableName = TableName.APP_SETTING)
public class AppSetting extends AbsBean {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private boolean notify;//是否显示推送通知

	public AppSetting() {
	}

	public AppSetting(boolean notify) {
		this.notify = notify;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
}
