/*
 * ORMLite entity for a received message, keyed by an id that is not generated. belongTo records
 * which user the row belongs to and is the only field with a setter; the ORM fills the others.
 * getCreateDate and getStatus turn the stored numbers into display text.
 */
package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 已接收消息
 */
@DatabaseTable(tableName = TableName.RECEIVE_MESSAGE)
public class DBReceiveMessage extends AbsBean {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATE_DATE = "createDate";

    @DatabaseField
    private String belongTo;//数据所属于谁

    /**
     * id = true makes this the primary key without generation, so the id must be set before
     * insert, and a second row with the same id clashes.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String receiver;

    @DatabaseField
    private String sender;

    @DatabaseField
    private String content;

    @DatabaseField
    private String title;

    @DatabaseField
    private int hasFile; // 1(有附件) 0(无附件)

    @DatabaseField
    private long createDate;

    @DatabaseField
    private String senderAccount;

    @DatabaseField
    private int isRead;//0:未读， 1:已读

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public int getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getHasFile() {
        return hasFile;
    }

    public String getCreateDate() {
        // createDate holds epoch milliseconds and only month and day are shown, in the default
        // time zone; 0 shows as 01-01 in UTC but as 12-31 in zones behind it.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(createDate));
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getStatus(){
        // Any isRead value other than 1 is reported as unread (未读).
        return isRead==1?"已读":"未读";
    }
}
