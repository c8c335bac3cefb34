package com.velsaza.page.listener;

/**
 * 脚本自定义按钮点击回调
 */
public interface ButtonCallBackListener {
	/**
	 * 按钮点击回调函数
	 * 
	 * @param code
	 *            具体事件代码
	 * @param tag
	 *            透传数据
	 */
	public void callback(int code, Object tag);
}
