/*
 * Adds a button-callback listener and an HTML-content flag to bottom dialogs. Subclasses call the
 * listener when a button is pressed, and the flag is only stored here for them to read.
 */
package com.velsaza.page.fragment;

import com.velsaza.page.listener.ButtonCallBackListener;

public abstract class AbsBottomButtonDialogFragment extends AbsBottomDialogFragment{
	
	
	/**
	 * 点击事件返回的监听
	 */
	protected ButtonCallBackListener listener;

	private boolean isHtmlContent;
	
	/**
	 * 注册回调Activity的接口
	 * @param listener
	 */
	public void registerBtnCallbackListener(ButtonCallBackListener listener){
		this.listener = listener;
	}

	public boolean isHtmlContent() {
		return isHtmlContent;
	}

	/**
	 * 设置是否为HTML内容
	 */
	public void setHtmlContent(boolean isHtmlContent) {
		this.isHtmlContent = isHtmlContent;
	}
}
