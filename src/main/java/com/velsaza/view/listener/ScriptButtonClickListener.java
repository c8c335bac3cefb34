package com.velsaza.view.listener;

/**
 * @Description: 自定义按钮触击脚本接口
 */
public interface ScriptButtonClickListener {
	/**
	 * 按钮点击事件
	 */
	public void buttonClick();
}
