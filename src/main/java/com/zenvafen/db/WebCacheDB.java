package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * 网页缓存: a value a web page saved under a key, per account and user. Pages query it by the
 * columns "key", "account" and "userId", which are the field names.
 */
@DatabaseTable(tableName = TableName.WEB_CACHE)
public class WebCacheDB extends AbsBean {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String key;

	@DatabaseField
	private String data;

	@DatabaseField
	private String account;

	@DatabaseField
	private String userId;

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
