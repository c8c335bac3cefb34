package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * hbfc 通知. Only registered as a table; nothing reads or writes it yet.
 */
@DatabaseTable(tableName = TableName.NOTIFY_HBFC)
public class NotifyHBFC extends AbsBean {

	@DatabaseField(id = true)
	private int noticeId;

	@DatabaseField
	private String title;
}
