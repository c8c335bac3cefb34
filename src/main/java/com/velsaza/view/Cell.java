/*
 * Represents one day slot of the calendar grid and draws it from its bounds, date, paints and
 * today/selected flags. The constructor fixes the colours, gets lunar text for the date from
 * CalendarUtil, and measures both text lines once. draw then fills the background, paints a circle
 * for today or the selection, and centres the day number above the lunar text.
 */
package com.velsaza.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.velsaza.util.calendar.CalendarUtil;

import java.util.Calendar;
import java.util.Date;

public class Cell {

	protected Rect mBound = null;
	protected int mDayOfMonth = 1;
	protected Paint mPaintTopText = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.SUBPIXEL_TEXT_FLAG);
	protected Paint mPaintBottomText = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.SUBPIXEL_TEXT_FLAG);
	protected Paint mPaintDefault = new Paint();
	protected Paint mPaintRect = new Paint();
	protected Paint mPaintBg = new Paint();
	protected int mYear;
	protected int mMonth;
	private String lunar = "";
	private Resources res;
	private boolean isShowRect;
	private boolean isSingleText = false;
	private boolean isSelected;
	private boolean isToday;
	private int mTodayBg = -1;
	private int mSelectedBg = -1;
	private int mTopTextColor;
	private int mBottomTextColor;
	private int dx1, dx2, dy1, dy2;

	/**
	 * month is 1-based; the Date constructor below takes the year minus 1900 and a 0-based month,
	 * hence the month - 1.
	 */
	public Cell(Context ctx, int year, int month, int dayOfMon, Rect rect,
			float topTextSize, int topTextColor, float bottomTextSize,
			int bottomTextColor, int bgColor, boolean bold) {
		mYear = year;
		mMonth = month;
		mDayOfMonth = dayOfMon;
		mBound = rect;

		mTopTextColor = topTextColor;
		mBottomTextColor = bottomTextColor;
		res = ctx.getResources();

		mPaintRect.setStyle(Paint.Style.STROKE);
		mPaintRect.setColor(res.getColor(R.color.calendar_interval));
		mPaintBg.setColor(res.getColor(bgColor));
		mPaintBg.setStyle(Paint.Style.FILL);
		// 今日和选中的背景
		mTodayBg = ctx.getResources().getColor(R.color.calendar_date_today);
		mSelectedBg = ctx.getResources().getColor(R.color.calendar_date_selected);
		// 得到农历
		Date myDate = new Date(year - 1900, month - 1, dayOfMon);
		Calendar calCalendar = Calendar.getInstance();
		calCalendar.setTime(myDate);
		CalendarUtil calendarUtil = new CalendarUtil(calCalendar);
		lunar = calendarUtil.toString();

		mPaintTopText.setTextSize(topTextSize);
		mPaintTopText.setColor(res.getColor(topTextColor));
		if (bold){
			mPaintTopText.setTypeface(Typeface.DEFAULT_BOLD);
		}
	
		// The dx values are half the text widths and centre each line horizontally on the cell.
		dx1 = (int) mPaintTopText.measureText(String.valueOf(mDayOfMonth)) / 2;
		// isSingleText is private and never set to true here, so the two-line branch is the one
		// taken.
		if (isSingleText) {
			dy1 = (int) (-mPaintTopText.ascent() + mPaintTopText.descent()) / 2;
		} else {
			dy1 = (int) (-mPaintTopText.ascent() + mPaintTopText.descent()) / 2;

			mPaintBottomText.setTextSize(bottomTextSize);
			mPaintBottomText.setColor(res.getColor(bottomTextColor));
			dx2 = (int) mPaintBottomText.measureText(lunar) / 2;
			dy2 = (int) (-mPaintBottomText.ascent() + mPaintBottomText
					.descent()) / 2;
		}
	}

	protected void draw(Canvas canvas) {
		canvas.drawRect(mBound.left, mBound.top, mBound.right, mBound.bottom,
				mPaintBg);
		if (isShowRect)
			canvas.drawRect(mBound, mPaintRect);
		// 设置背景
		if (isToday) {// 今日
			// Today takes priority over selection; the circle's radius is half the cell width, so
			// it reaches the left and right edges.
			mPaintDefault.setColor(mTodayBg);
			// 抗锯齿
			mPaintDefault.setAntiAlias(true);
			canvas.drawCircle(mBound.centerX(), mBound.centerY(),
					(mBound.right - mBound.left) / 2, mPaintDefault);
		} else if (isSelected) {// 被选中
			mPaintDefault.setColor(mSelectedBg);
			// 抗锯齿
			mPaintDefault.setAntiAlias(true);
			canvas.drawCircle(mBound.centerX(), mBound.centerY(),
					(mBound.right - mBound.left) / 2, mPaintDefault);
		}
		// 设置字体颜色
		if (isToday || isSelected) {
			// The text paints are recoloured on every draw because one paint serves all states:
			// white on a circle, and the constructor's resource colours otherwise.
			mPaintTopText.setColor(Color.WHITE);
			mPaintBottomText.setColor(Color.WHITE);
		} else {
			mPaintTopText.setColor(res.getColor(mTopTextColor));
			mPaintBottomText.setColor(res.getColor(mBottomTextColor));
		}

		// 写入文字
		if (isSingleText) {
			canvas.drawText(String.valueOf(mDayOfMonth), mBound.centerX() - dx1,
					mBound.centerY() + dy1 / 2, mPaintTopText);
		} else {
			// The day number's baseline sits dy1/2 above the centre and the lunar baseline 2*dy2
			// below it, which stacks the two lines around the middle.
			canvas.drawText(String.valueOf(mDayOfMonth), mBound.centerX() - dx1,
					mBound.centerY() - dy1 / 2, mPaintTopText);
			canvas.drawText(lunar, mBound.centerX() - dx2, mBound.centerY()
					+ dy2 * 2, mPaintBottomText);
		}
	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	// x,y是根据左上角为原点，右和下为增加的计算方式算得的
	public boolean hitTest(int x, int y) {
		// Rect.contains includes the left and top edges but not the right and bottom ones, so a
		// point on a shared border hits only one cell.
		return mBound.contains(x, y);
	}

	public Rect getBound() {
		return mBound;
	}

	public String toString() {
		return String.valueOf(mDayOfMonth) + "(" + mBound.toString() + ")";
	}

	public void setSelected(boolean b) {
		isSelected = b;
	}

	public boolean isToday() {
		return isToday;
	}

	public void setToday(boolean isToday) {
		this.isToday = isToday;
	}
}
