/*
 * Holds a message's recipient name and id, title and content as a read-only value; all four are
 * set once in the constructor.
 */
package com.zenvafen.lib.data;

public class MsgDraft {

	private String toName;
	private String toId;
	private String title;
	private String content;
	
	public MsgDraft(String toName, String toId, String title, String content) {
		this.toName = toName;
		this.toId = toId;
		this.title = title;
		this.content = content;
	}

	public String getToName() {
		return toName;
	}

	public String getToId() {
		return toId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}
