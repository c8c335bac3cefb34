package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

import java.io.Serializable;

/**
 * 通讯录联系人. Cached by the contact list and passed to SendMsgActivity in a Serializable list.
 */
@DatabaseTable(tableName = TableName.OA_CONTACT)
public class Contact extends AbsBean implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String account;

	@DatabaseField
	private String name;

	@DatabaseField
	private String mobilePhone;//手机号

	@DatabaseField
	private String officePhone;//办公电话

	@DatabaseField
	private String pinyin;//姓名的拼音

	@DatabaseField
	private String firstUppercase;//拼音首字母大写, "#" 为其它

	@DatabaseField
	private String deptName;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * The section letter as a char, so 'A' sorts and indexes as 65. Without a letter it is '#'.
	 */
	public char getFirstUppercase() {
		if (firstUppercase == null || firstUppercase.length() == 0) {
			return '#';
		}
		return firstUppercase.charAt(0);
	}

	public void setFirstUppercase(String firstUppercase) {
		this.firstUppercase = firstUppercase;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * The text shown for the contact: the name, or the account when there is no name. Never null.
	 */
	public String getShowText() {
		if (name != null && name.length() > 0) {
			return name;
		}
		return account == null ? "" : account;
	}
}
