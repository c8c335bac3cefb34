package com.velsaza.page.listener;

/**
 * 脚本生成的按钮点击事件
 */
public interface ScriptButtonClickListener {
	/**
	 * 按钮点击事件
	 * 
	 * @param tag
	 *            透传数据
	 */
	public void buttonClick(Object tag);
}
