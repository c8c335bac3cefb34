/*
 * Holds one push message as an ORMLite row of the push-message table, keyed by msgId. Only fields
 * marked as database fields are stored. The free-form extend object therefore reaches the database
 * only as the JSON text in extendString, which initDiyContent builds with one shared Gson
 * instance. Call it after extend is set and before saving.
 */
package com.zenvafen.app.db;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@DatabaseTable(tableName = TableName.PUSH_MESSAGE)
public class PushMessage extends AbsBean implements Serializable{

	/**
	 * Column names reused by the field mapping below, so queries that sort or filter by time, type
	 * or read state match the stored columns.
	 */
	public static final transient String COLUMN_TIME = "time";
	public static final transient String COLUMN_MSG_TYPE = "msgType";
	public static final transient String COLUMN_IS_READED = "isReaded";


	/**
	 * 首页消息列表需要展示的消息类型
	 * **/
	@Retention(RetentionPolicy.SOURCE)
	public @interface MessageType {
	}

	@DatabaseField(id = true)
	private String msgId;
	@DatabaseField
	private String title;

	@DatabaseField
	private String msg;//消息显示
	@DatabaseField
	private String extendString;
	@DatabaseField
	private String sysId;
	@DatabaseField(columnName = COLUMN_MSG_TYPE)
	private int msgType;//消息类型
	@DatabaseField(columnName = COLUMN_TIME)
	private long time;
	@DatabaseField(columnName = COLUMN_IS_READED)
	private boolean isReaded;

	private transient static Gson gson = new Gson();

	/**
	 * Not a database field, so a message loaded from the table has a null extend and only
	 * extendString carries its content.
	 */
	private Object extend;

	public PushMessage() {
	}

	public PushMessage(@MessageType int msgType, String msg, long time, Object extend) {
		this.msgType = msgType;
		this.msg = msg;
		this.time = time;
		this.extend = extend;
	}

	public String getTitle() {
		return title;
	}

	public String getSysId() {
		return sysId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setReaded() {
		isReaded = true;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public Object getExtend() {
		return extend;
	}

	public String getExtendString() {
		return extendString;
	}

	/**
	 * A null extend yields the JSON text null.
	 */
	public void initDiyContent() {
		extendString = gson.toJson(extend);
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

}
