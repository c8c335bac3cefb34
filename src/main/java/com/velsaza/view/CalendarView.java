/*
 * Draws a month grid of day cells under a row of weekday headers, on top of a blank bitmap, and
 * reports which cell the user taps. A MonthDisplayHelper decides which month is shown and supplies
 * the day numbers, while mCalendar decides which date is marked as today. onLayout divides the
 * bitmap's bounds into cells and rebuilds every header and cell, and month navigation rebuilds
 * them again. Touches are hit-tested against the cells and a completed tap goes to the
 * OnCellTouchListener.
 */
package com.velsaza.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velsaza.util.LogUtil;

import java.util.Calendar;

/**
 * 日历视图
 * 
 */
public class CalendarView extends ImageView {

	/**
	 * Set these before constructing the view, because the initial bitmap is sized from the smaller
	 * of the two; if both are left at -1, the bitmap is 1 by 1 pixel.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	private static final int MONTH_PREVIOUS = 1;
	private static final int MONTH_NEXT = 2;

	public interface OnCellTouchListener {
		public void onTouch(Cell cell);
	}

	private Calendar mCalendar = null;

	private MonthDisplayHelper mHelper;

	private WeekHear[] mWeekHear = new WeekHear[7];
	/**
	 * Six rows of seven columns; entries stay null until the first onLayout, and initStatus,
	 * getCell and onDraw need them filled.
	 */
	private Cell[][] mCells = new Cell[6][7];

	private Cell touchDownCell;

	private int CELL_WIDTH;
	private int CELL_HEIGH;
	private float CELL_WEEK_TEXT_SIZE;
	private float CELL_TOP_TEXT_SIZE;
	private float CELL_BOTTOM_TEXT_SIZE;
	private OnCellTouchListener mOnCellTouchListener = null;
	private int weekStartDay = 1;// 1：周日为一周的开始，2：周一为一周的开始
	private int holiday1;// 假日所在列
	private int holiday2;// 假日所在列

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCalendarView(context);

	}

	public CalendarView(Context context) {
		this(context, null);
		initCalendarView(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initCalendarView(context);
	}

	/**
	 * 设置日期
	 * 
	 * @param calendar
	 *            <code>java.util.Calendar</code>
	 */
	public void setCalendar(Calendar calendar) {
		mCalendar = calendar;
		mHelper = new MonthDisplayHelper(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH), weekStartDay);
	}

	private void initCalendarView(Context context) {
		if (mCalendar == null)
			setCalendar(Calendar.getInstance());
		int screenSize = Math.min(screenWidth, screenHeight);
		// Rounding down to multiples of 7 and 13 makes the later division into cells exact: a 1080
		// px side gives a bitmap 1079 wide (7 columns of 154) and 1080 high (13 units of 83), each
		// plus one pixel.
		int bitmapWidth = screenSize / 7 * 7 + 1;
		int bitmapHeight = screenSize / 13 * 13 + 1;
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint rectPaint = new Paint();
		rectPaint.setColor(getContext().getResources().getColor(R.color.white));
		rectPaint.setStyle(Paint.Style.FILL);
		c.drawRect(0, 0, bitmapWidth, bitmapHeight, rectPaint);
		c.save();
		setImageBitmap(bitmap);
		// Labels and holiday columns must match the helper's first weekday: Monday-first puts the
		// weekend in columns 5 and 6, and Sunday-first puts it in 0 and 6.
		if (weekStartDay == 2) {// 周一为第一天
			holiday1 = 5;
			holiday2 = 6;
			weeks = new String[] { "一", "二", "三", "四", "五", "六", "日" };
		} else {// 周日为第一天
			holiday1 = 0;
			holiday2 = 6;
			weeks = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		}
	}

	public void initStatus() {
		for (Cell[] i : mCells)
			for (Cell j : i)
				j.setSelected(false);
	}

	private void initCells() {
		initWeekCells();
		initDayCells();
	}

	private String[] weeks = new String[7];

	private void initWeekCells() {
		Rect firstCell = new Rect(0, 0, CELL_WIDTH, CELL_HEIGH / 2);
		for (int i = 0; i < mWeekHear.length; i++) {
			mWeekHear[i] = new WeekHear(getContext(), new Rect(firstCell),
					weeks[i], CELL_WEEK_TEXT_SIZE);
			firstCell.offset(CELL_WIDTH, 0);
			if (i == holiday1 || i == holiday2) {
				mWeekHear[i].setHoliday(true);
			}
		}
	}

	private static class MyCalendar {
		public MyCalendar(int d, boolean b) {
			day = d;
			inCurrentMonth = b;
		}

		// 1：上个月，2：下个月
		public MyCalendar(int d, int n) {
			day = d;
			inCurrentMonth = false;
			otherMonth = n;
		}

		public int day;
		public int otherMonth;
		public boolean inCurrentMonth;
	}

	private void initDayCells() {
		MyCalendar[][] tmp = new MyCalendar[6][7];
		int row;
		int column;
		for (row = 0; row < tmp.length; row++) {
			// Padding days in row 0 can only belong to the previous month and padding days in
			// later rows only to the next month, which is how each slot is classified.
			int[] daynumbers = mHelper.getDigitsForRow(row);
			for (column = 0; column < daynumbers.length; column++) {
				if (mHelper.isWithinCurrentMonth(row, column))
					tmp[row][column] = new MyCalendar(daynumbers[column], true);
				else {
					if (row == 0) {
						tmp[row][column] = new MyCalendar(daynumbers[column],
								MONTH_PREVIOUS);
					} else {
						tmp[row][column] = new MyCalendar(daynumbers[column],
								MONTH_NEXT);
					}
				}
			}
		}

		// today stays 0 unless mCalendar falls in the displayed month, so no cell is marked for
		// other months.
		Calendar curr = mCalendar;
		int year = mHelper.getYear();
		// Calendar months are 0-based while Cell expects 1 to 12, so MONTH 0 becomes 1 for
		// January.
		int month = mHelper.getMonth() + 1;
		int today = 0;
		int otherYear = 0;
		int otherMonth = 0;
		if (mHelper.getYear() == curr.get(Calendar.YEAR)
				&& mHelper.getMonth() == curr.get(Calendar.MONTH)) {
			today = curr.get(Calendar.DATE);
		}
		Rect firstCell = new Rect(0, CELL_HEIGH / 2, CELL_WIDTH, CELL_HEIGH
				/ 2 + CELL_HEIGH);
		for (int i = 0; i < mCells.length; i++) { // row
			for (int j = 0; j < mCells[i].length; j++) { // column
				if (tmp[i][j].inCurrentMonth) {
					// Weekday columns get a bold Cell; holiday columns get a RedCell, which uses
					// the same colours but no bold type.
					if (j != holiday1 && j != holiday2) {
						mCells[i][j] = new Cell(getContext(), year, month,
								tmp[i][j].day, new Rect(firstCell),
								CELL_TOP_TEXT_SIZE,
								R.color.calendar_current_month_top,
								CELL_BOTTOM_TEXT_SIZE,
								R.color.calendar_current_month_bottom,
								R.color.white, true);
					} else {
						mCells[i][j] = new RedCell(getContext(), year, month,
								tmp[i][j].day, new Rect(firstCell));
					}
				} else {// 前一个月或者后一个月
					if (tmp[i][j].otherMonth == MONTH_PREVIOUS) {
						// The helper is stepped to the neighbouring month only to read its year
						// and month, then stepped back, so the displayed month does not change; in
						// a January grid, the row 0 padding gets the previous year's December.
						mHelper.previousMonth();
						otherYear = mHelper.getYear();
						otherMonth = mHelper.getMonth() + 1;
						mHelper.nextMonth();
					} else if (tmp[i][j].otherMonth == MONTH_NEXT) {
						mHelper.nextMonth();
						otherYear = mHelper.getYear();
						otherMonth = mHelper.getMonth() + 1;
						mHelper.previousMonth();
					}
					mCells[i][j] = new GrayCell(getContext(), otherYear, otherMonth,
							tmp[i][j].day, new Rect(firstCell));
				}
				firstCell.offset(CELL_WIDTH, 0);
				if (tmp[i][j].day == today && tmp[i][j].inCurrentMonth) {
					mCells[i][j].setToday(true);
				}
			}
			firstCell.offset(0, CELL_HEIGH);
			firstCell.left = 0;
			firstCell.right = CELL_WIDTH + 0;
		}
	}

	private class RedCell extends Cell {

		public RedCell(Context ctx, int year, int month, int dayOfMon, Rect rect) {
			super(ctx, year, month, dayOfMon, rect, CELL_TOP_TEXT_SIZE,
					R.color.calendar_current_month_top, CELL_BOTTOM_TEXT_SIZE,
					R.color.calendar_current_month_bottom, R.color.white, false);
		}
	}

	public class GrayCell extends Cell {

		public GrayCell(Context ctx, int year, int month, int dayOfMon,
				Rect rect) {
			super(ctx, year, month, dayOfMon, rect, CELL_TOP_TEXT_SIZE,
					R.color.calendar_other_month_top, CELL_BOTTOM_TEXT_SIZE,
					R.color.calendar_other_month_bottom, R.color.white, false);
		}
	}

	// 按当前尺寸重新计算单元格大小并生成单元格
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Sizes come from the drawable's bounds, which is the bitmap made in initCalendarView, and
		// not from the view: 1079 wide gives 154 px columns, and 1080 high gives day rows of 83 *
		// 2 = 166 px under an 83 px header.
		Rect rect = getDrawable().getBounds();
		Resources res = getResources();

		CELL_WIDTH = rect.width() / 7;
		CELL_HEIGH = rect.height() / 13 * 2;
		CELL_WEEK_TEXT_SIZE = res.getDimension(R.dimen.cell_week_text_size);
		CELL_TOP_TEXT_SIZE = res.getDimension(R.dimen.calendar_day_top);
		CELL_BOTTOM_TEXT_SIZE = res.getDimension(R.dimen.calendar_day_bottom);
		// Rebuilding here replaces every cell on each layout pass, so any selection is lost.
		initCells();
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Sets the current date.
	 * 
	 * @param timeInMillis
	 *            the number of milliseconds since 1970.1.1 00:00:00
	 */
	public void setTimeInMillis(long timeInMillis) {
		// Changes only the date marked as today; the shown month still follows mHelper.
		mCalendar.setTimeInMillis(timeInMillis);
		initCells();
		invalidate();
	}

	public int getYear() {
		return mHelper.getYear();
	}

	public int getMonth() {
		return mHelper.getMonth();
	}

	public void nextMonth() {
		mHelper.nextMonth();
		initCells();
		invalidate();
	}

	public void previousMonth() {
		mHelper.previousMonth();
		initCells();
		invalidate();
	}

	public boolean firstDay(int day) {
		return day == 1;
	}

	public boolean lastDay(int day) {
		return mHelper.getNumberOfDaysInMonth() == day;
	}

	/**
	 * Uses the two-argument helper, whose weeks start on Sunday, for the system's current month;
	 * mCalendar, and with it the today marker, is left unchanged.
	 */
	public void goToday() {
		Calendar cal = Calendar.getInstance();
		mHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH));
		initCells();
		invalidate();
	}

	public Calendar getDate() {
		return mCalendar;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initStatus();
			touchDownCell = getCell(event.getX(), event.getY());
			if (touchDownCell != null) {
				touchDownCell.setSelected(true);
				invalidate();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Any move cancels the tap: the selection is cleared and touchDownCell is reset, so
			// the following ACTION_UP reports nothing.
			initStatus();
			touchDownCell = null;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			if (touchDownCell != null) {
				LogUtil.d("CalendarView", "day",
						String.valueOf(touchDownCell.getDayOfMonth()));
			}
			if (mOnCellTouchListener != null && touchDownCell != null) {
				mOnCellTouchListener.onTouch(touchDownCell);
			}
			break;
		}
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * Scans in row order and returns null for points outside every cell, such as points in the
	 * header row.
	 */
	private Cell getCell(float x, float y) {
		for (Cell[] week : mCells) {
			for (Cell cell : week) {
				if (cell.hitTest((int) x, (int) y)) {
					return cell;
				}
			}
		}
		return null;
	}

	public void setOnCellTouchListener(OnCellTouchListener p) {
		mOnCellTouchListener = p;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (WeekHear week : mWeekHear) {
			week.draw(canvas);
		}
		for (Cell[] week : mCells) {
			for (Cell mCell : week) {
				mCell.draw(canvas);
			}
		}
	}
}
