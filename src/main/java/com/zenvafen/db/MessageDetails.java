package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * 信息详情. Only registered as a table; nothing reads or writes it yet.
 */
@DatabaseTable(tableName = TableName.MSG_DETAIL)
public class MessageDetails extends AbsBean {

	@DatabaseField(id = true)
	private int id;//消息id

	@DatabaseField
	private String title;

	@DatabaseField
	private String content;
}
