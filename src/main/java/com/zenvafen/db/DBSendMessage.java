/*
 * ORMLite entity for a sent message or a saved draft, keyed by an id that is not generated. Three
 * separate 0/1 columns record the sent, deleted and draft states, and belongTo is the only field
 * that can be changed here. getCreateDate and getStatus format the stored values for display.
 */
package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 已发消息，已保存的草稿
 */
@DatabaseTable(tableName = TableName.SEND_MESSAGE)
public class DBSendMessage extends AbsBean {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATE_DATE = "createDate";

    @DatabaseField
    private String belongTo;

    /**
     * Primary key without generation, so each row's id must be set before insert.
     */
    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String receiver;

    @DatabaseField
    private String sender;

    @DatabaseField
    private String title;

    @DatabaseField
    private int hasFile;

    @DatabaseField
    private long createDate;

    @DatabaseField
    private int isSent;//0:未发送 1:已发送

    @DatabaseField
    private int isDelete;//0：未删除 1：已删除

    /**
     * Nothing in this class ties isDraft to isSent or isDelete, so a row can hold any combination
     * of the three flags.
     */
    @DatabaseField
    private int isDraft;//0：未草稿 1：草稿箱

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

    public String getTitle() {
        return title;
    }

    public int getHasFile() {
        return hasFile;
    }

    public String getCreateDate() {
        // Formats the epoch-millisecond createDate as month-day in the default time zone; the year
        // is dropped, so dates from different years can look the same.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(createDate));
    }

    public int getIsSent() {
        return isSent;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public String getStatus(){
        // Only isSent == 1 reads as sent; 0 or any other value reads as 未发送.
        return isSent==1?"已发送":"未发送";
    }
}
