package com.velsaza.page.event;

/**
 *
 *观察者侦听器
 */
public interface ObserverListener {
	/**
	 * 触发事件时 调用此方法
	 * @param event
	 */
	public void onEvent(Event event);
}
