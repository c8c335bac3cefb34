package com.velsaza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One box of the calendar's weekday header: the weekday's name centred in its bounds, in the
 * holiday colour for the weekend columns.
 */
public class WeekHear {

	private final Rect mBound;
	private final String mWeekName;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
	private final int mTextColor;
	private final int mHolidayColor;

	public WeekHear(Context ctx, Rect rect, String weekName, float textSize) {
		mBound = rect;
		mWeekName = weekName;
		mPaint.setTextSize(textSize);
		mTextColor = ctx.getResources().getColor(R.color.calendar_current_month_top);
		mHolidayColor = ctx.getResources().getColor(R.color.calendar_week_holiday);
		mPaint.setColor(mTextColor);
	}

	public void setHoliday(boolean holiday) {
		mPaint.setColor(holiday ? mHolidayColor : mTextColor);
	}

	public void draw(Canvas canvas) {
		float x = mBound.centerX() - mPaint.measureText(mWeekName) / 2;
		// The baseline that puts the text's middle (between ascent and descent) on the box's middle.
		float y = mBound.centerY() - (mPaint.ascent() + mPaint.descent()) / 2;
		canvas.drawText(mWeekName, x, y, mPaint);
	}
}
