/*
 * Holds static configuration: screen size values assigned at run time, and the argument keys under
 * which dialog fragments read their title, message and button labels.
 */
package com.velsaza.page.common;

/**
 * 
 * 常量配置类
 */
public final class Constants {

	public static int SCREEN_WIDTH ;

	public static int SCREEN_HEIGHT;

	/**
	 * dialog通知标题
	 */
	public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
	/**
	 * dialog通知信息
	 */
	public static final String KEY_DIALOG_MESSAGE = "KEY_DIALOG_MESSAGE";
	/**
	 * dialog通知左按钮
	 */
	public static final String KEY_DIALOG_LEFT = "KEY_DIALOG_LEFT";
	/**
	 * dialog通知中间按钮
	 */
	public static final String KEY_DIALOG_CENTER = "KEY_DIALOG_CENTER";
	/**
	 * dialog通知右按钮
	 */
	public static final String KEY_DIALOG_RIGHT = "KEY_DIALOG_RIGHT";

}
