// Stand-in for com.bigkoo.pickerview.TimePickerView of bigkoo Android-PickerView, old API (not
// served by Maven Central): a dialog holding an android.widget.DatePicker and TimePicker, whose OK
// button hands the chosen time to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /**
     * What the picker lets the user choose. ALL is year, month, day, hour and minute.
     */
    public enum Type {
        ALL
    }

    private final Context context;
    /**
     * 0 until setRange is called: no limit.
     */
    private int startYear;
    private int endYear;
    private Date time = new Date();
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;

    /**
     * type is ALL, the one type callers use, so the dialog always shows a date and a time.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    /**
     * The years the date can be picked in, both ends included.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * The time the picker shows when it opens.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * The platform pickers have no cyclic wheels; nothing to set.
     */
    public void setCyclic(boolean cyclic) {
    }

    /**
     * Whether back or a tap outside closes the dialog without a choice.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Opens the dialog at the set time. OK calls the listener, and the chosen time becomes the one
     * the next show() opens at.
     */
    public void show() {
        Calendar calendar = Calendar.getInstance();

        final DatePicker datePicker = new DatePicker(context);
        if (startYear > 0) {
            calendar.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
            datePicker.setMinDate(calendar.getTimeInMillis());
            calendar.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }

        calendar.setTime(time);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(datePicker);
        pickers.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pickers);

        new AlertDialog.Builder(context)
                .setView(scrollView)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        time = chosen.getTime();
                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(time);
                        }
                    }
                })
                .show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
