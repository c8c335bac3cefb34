/*
 * Pairs a time string with an ImageItemPart; both are set in the constructor and only read
 * afterwards.
 */
package com.zenvafen.lib.data;

public class ImageItemHeader {
	
	private String time;
	private ImageItemPart imageItemPart;
	
	public ImageItemHeader(String time, ImageItemPart imageItemPart) {
		super();
		this.time = time;
		this.imageItemPart = imageItemPart;
	}

	public String getTime() {
		return time;
	}
	
	public ImageItemPart getImageItemPart() {
		return imageItemPart;
	}

}
