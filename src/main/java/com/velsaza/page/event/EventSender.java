/*
 * Keeps one static listener list, and register skips a listener that is already present. Post
 * calls each registered listener in registration order on the caller's thread before returning.
 */
package com.velsaza.page.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Android观察者模式式事件侦听器
 *
 */
public class EventSender {

	private static List<ObserverListener> observerListener;

	private EventSender() {
	}

	public static void register(ObserverListener listener) {

		if(!observerListener.contains(listener))
		observerListener.add(listener);

	}

	public static void unRegister(ObserverListener listener) {
		if(observerListener.contains(listener))
		observerListener.remove(listener);
	}

	/**
	 * 发送事件
	 *
	 * @param event
	 */
	public static void post(Event event) {
		for (ObserverListener ol : observerListener) {
			ol.onEvent(event);
		}
	}

	static {
		observerListener = new ArrayList<>();
	}
}
