/*
 * Carries a sender name and an arbitrary payload to event listeners.
 */
package com.velsaza.page.event;

public class Event {
	
	public String sender;
	public Object param;
	
	public Event(String sender, Object param){
		this.sender = sender;
		this.param = param;
	}

}
