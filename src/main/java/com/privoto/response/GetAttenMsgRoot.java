/*
 * Models an attendance-message response with a person openid, a picture URL, an integer isUse and
 * a creation time string, each with its own getter and setter.
 */
package com.privoto.response;

public class GetAttenMsgRoot extends Response{
	private String personOpenid;
	private String picUrl;
	/**
	 * Stored as an int, so callers compare numbers rather than reading a boolean.
	 */
	private int isUse;
	private String createTime;

	public void setPersonOpenid(String personOpenid) {
		this.personOpenid = personOpenid;
	}
	public String getPersonOpenid() {
		return personOpenid;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	public int getIsUse() {
		return isUse;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	
}
