/*
 * Serializable result of the old version check: the update text, a force flag, and a numeric
 * err_code with its message.
 */
package com.zenvafen.updatelib.response;

import java.io.Serializable;

/**
 * 检查更新的结果，data{description:"更新内容", isForce:"是否强制更新，1强制，0不强制"}
 * 
 */
public class CheckUpdateResponse implements Serializable {

	private static final long serialVersionUID = -5393230554177579235L;

	/**更行内容*/
	private String description;
	
	private int isForce;
	private int err_code;

	private String err_msg;

	public int getErr_code() {
		return err_code;
	}
	public String getErr_msg() {
		return err_msg;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * Any nonzero isForce counts as forced, not just 1.
	 */
	public boolean isForce() {
		return isForce!=0;
	}

	/**
	 * Falls back to the generic unknown-error text for any code outside the five listed here, so a
	 * code such as 9999 returns the default.
	 */
	public String getCodeMsg(){
		String msg="未知错误";
		switch (err_code){
			case 2003:
				msg="当前的app应用不存在";
				break;
			case 2005:
				msg="当前应用需要强制升级";
				break;
			case 2004:
				msg="当前应用需要升级";
				break;
			case 5002:
				msg="ak参数错误";
				break;
			case 2000:
				msg="当前是最新版本";
				break;
		}
		return msg;
	}

	@Override
	public String toString() {
		return "CheckUpdateResponse [description=" + description + ", isForce="
				+ isForce + ", err_code=" + err_code + ", err_msg="
				+ err_msg + "]";
	}
	
	
}
