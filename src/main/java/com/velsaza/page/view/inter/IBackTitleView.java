/*
 * Declares a title bar with a back button whose left and right areas are set from small holder
 * objects. Each holder bundles a text, an image resource id and a click listener, and the left
 * holder adds a flag saying whether it acts as the back control.
 */
package com.velsaza.page.view.inter;

import android.view.View;

/**
 * 包含返回按钮的标题栏
 * 
 */
public interface IBackTitleView {
	public LeftBackTitleScript getLeftBackTitleScript();

	public void setTitle(String title);

	/** 设置左边标题附属内容 */
	public void setLeft(LeftBackTitleScript sript);

	/** 设置右边标题附属内容 */
	public void setRight(RightBackTitleScript sript);

	public void setBack();

	/**
	 * Its fields are set only in the constructor and read through getters.
	 */
	public static class RightBackTitleScript {
		private String text;
		private int imgResId;
		private View.OnClickListener onClickListener;

		public RightBackTitleScript(String text, int imgResId, View.OnClickListener onClickListener) {
			this.text = text;
			this.imgResId = imgResId;
			this.onClickListener = onClickListener;
		}

		public String getText() {
			return text;
		}

		public int getImgResId() {
			return imgResId;
		}

		public View.OnClickListener getOnClickListener() {
			return onClickListener;
		}
	}

	/**
	 * Adds isBack to the right-side fields, so a left item carries the same text, image and
	 * listener plus the back flag.
	 */
	public static class LeftBackTitleScript extends RightBackTitleScript {
		private boolean isBack;

		public LeftBackTitleScript(boolean isBack, String text, int imgResId, View.OnClickListener onClickListener) {
			super(text, imgResId, onClickListener);
			this.isBack = isBack;
		}

		public boolean isBack() {
			return isBack;
		}

	}
}
