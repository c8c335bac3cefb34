package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * hbfc 通讯录联系人. Only registered as a table; nothing reads or writes it yet.
 */
@DatabaseTable(tableName = TableName.HBFC_CONTACT)
public class HBFCContact extends AbsBean {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String account;

	@DatabaseField
	private String name;
}
