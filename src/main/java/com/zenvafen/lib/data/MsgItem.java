/*
 * A serializable message record. The longer constructor delegates to the shorter one and then sets
 * receiverId and isRead, while the shorter leaves both at 0, which by the field comment means
 * unread. isRead is the only field with a setter.
 */
package com.zenvafen.lib.data;

import java.io.Serializable;

public class MsgItem implements Serializable {

    /**
     * Fixed here so Java serialization does not derive an id from the class shape; keep it unless
     * earlier serialized forms must stop loading.
     */
    private static final long serialVersionUID = -2406142505347768179L;

    private int id;
    private String sender;
    private String senderOfReceiver;
    private String senderAccount;
    private String receiver;
    private String title;
    private String content;
    private String time;
    private String status;
    private int receiverId;
    /*1为已读 0为未读*/
    private int isRead;

    /**
     * Parameters are not in field order: content comes before sender, and receiver comes before
     * senderOfReceiver, so callers must follow this order.
     */
    public MsgItem(int id, String content, String sender, String senderAccount,
                   String receiver, String senderOfReceiver, String title, String time, String status) {
        super();
        this.id = id;
        this.content = content;
        this.sender = sender;
        this.senderAccount = senderAccount;
        this.receiver = receiver;
        this.senderOfReceiver = senderOfReceiver;
        this.title = title;
        this.time = time;
        this.status = status;
    }

    public MsgItem(int id, String content, String sender, String senderAccount,
                   String receiver, String senderOfReceiver, String title, String time, String status, int receiverId, int isRead) {
        this(id, content, sender, senderAccount, receiver, senderOfReceiver, title, time, status);
        this.receiverId = receiverId;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public String getSenderOfReceiver() {
        return senderOfReceiver;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the time field, even though the getter's name differs from the field's.
     */
    public String getCreateDate() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
