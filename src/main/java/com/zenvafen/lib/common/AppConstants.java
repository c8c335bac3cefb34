/*
 * Holds string keys used to store and pass values, request codes for the camera, scan and gallery
 * results, a broadcast action for updating the app icon, and two debug switches. Both switches
 * read DebugUtil.isDebug(). The constants hold no state and are fixed at compile time, while the
 * two methods ask DebugUtil again on every call.
 */
package com.zenvafen.lib.common;

public final class AppConstants {
	
	/** 权证业务号 */
	public static final String PART_BUS = "2015082002";
	
	/** 网络中心*/
	public static final String PART_NET_CENTER = "201508200305";
	
	/** 签到业务 */
	public static final String SIGN_ATTEND_ANCE = "YOUR_SIGN_ATTENDANCE_KEY";
	
	/** 签到业务 */
	public static final String SIGN_ATTEND_CLASS = "YOUR_SIGN_CLASS_KEY";
	
	/** 推送类型存储名 */
	public static final String DB_PUSH_TYPE = "DB_PUSH_TYPE";
	/** 布尔值 的key*/
	public static final String KEY_BOOLEAN = "KEY_BOOLEAN";
	/** 消息内容 的key*/
	public static final String KEY_CONTENT  = "KEY_CONTENT";
	/** 消息data 的key*/
	public static final String KEY_DATA  = "KEY_DATA";
	/** 消息日期 的key*/
	public static final String KEY_DATE = "KEY_DATE";
	/** id 主键 的key*/
	public static final String KEY_ID = "KEY_ID";
	/** 通知 的key*/
	public static final String KEY_NOTICE = "KEY_NOTICE";
	/** 带参数记录 的key*/
	public static final String KEY_RECORD = "RECORD";
	/** title标题 的key*/
	public static final String KEY_TITLE = "KEY_TITLE";
	/**取消按钮的名称*/
	public static final String KEY_LEFT_BUTTON_TEXT = "KEY_LEFT_BUTTON_TEXT";
	/** 实体/传递实体的key*/
	public static final String KEY_MAINTAIN_ENTITY = "KEY_MAINTAIN_ENTITY";
	
	/** 传递上次选中的id */
	public static final String KEY_FORM_ID = "KEY_FORM_ID";
	
	/** 异常情况下，跳转到上级报错页面或回退链接 */
	public static final String KEY_FORWORD_NEXT_AND_ROLLBACK_PRVEROOT = "KEY_FORWORD_NEXT_AND_ROLLBACK_PRVEROOT";
	
	/** 扫描后得到的信息的key */
	public static final String KEY_QR_CONTENT = "KEY_QR_CONTENT";
	
	/** 扫描后得到的二维码描述 的key */
	public static final String KEY_QR_DESC      = "KEY_QR_DESC";
	
	/** 文件路径*/
	public static final String KEY_PATH = "KEY_PATH";
	
	/** 相应流程id*/
	public static final String KEY_PROCESS_INSTANCE_ID = "KEY_PROCESS_INSTANCE_ID";
	
	/** 相应流程name*/
	public static final String KEY_PROCESS_INSTANCE_NAME = "KEY_PROCESS_INSTANCE_NAME";
	
	/** 是否弱登录*/
	public static final String KEY_WEAK_LOGIN = "KEY_WEAK_LOGIN";
	
	/** 拍照请求码 */
	public static final int REQUEST_CAMERA = 1002;
	/** 扫码请求码 */
	public static final int REQUEST_SCAN = 1003;
	/** 相册请求码 */
	public static final int REQUEST_CODE_GALLERY = 1004;
	
	/**
	 * Evaluated on each call rather than cached in a constant, so it follows whatever DebugUtil
	 * reports at that moment.
	 */
	public static final boolean isDebug(){
		return DebugUtil.isDebug();
	}
	
	/** 是否打开日志 */
	public static boolean openLog() {
		// Returns the same flag as isDebug, so logging is on exactly when DebugUtil reports debug.
		return DebugUtil.isDebug();
	}
	
	/**
	 * Ends with a slash so a file name can be appended directly: KEY_UPLOAD + "a.jpg" gives
	 * upload/a.jpg.
	 */
	public static final String KEY_UPLOAD = "upload/";
	
	/** 更新应用图标的广播action */
	public static final String ACTION_UPDATE_APP_ICON = "com.zenvafen.yunplatform.receiver.PushServiceBroadcastReceiver.ACTION_UPDATE_APP_ICON";
	
	
}
