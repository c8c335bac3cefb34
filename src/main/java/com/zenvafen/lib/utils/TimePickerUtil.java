/*
 * Creates TimePickerView instances with one default setup and wires them to EditText fields. The
 * field's keyboard input is switched off, and a touch release opens the picker and writes the
 * chosen time back into the field.
 */
package com.zenvafen.lib.utils;

import android.app.Activity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerUtil {
    public static TimePickerView getDefaultTimePickerView(Activity activity, TimePickerView.Type type) {
        TimePickerView pvTime = new TimePickerView(activity, type);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Years run from the current one to the next; the picker starts at now, does not wrap
        // around at the ends of its wheels, and can be dismissed.
        pvTime.setRange(year, year + 1);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        return pvTime;
    }

    public static TimePickerView getDefaultTimePickerView(Activity activity) {
        return getDefaultTimePickerView(activity, TimePickerView.Type.ALL);
    }

    public static TimePickerView getDefaultTimePickerView(Activity activity, EditText editText, long time) {
        TimePickerView pvTime = getDefaultTimePickerView(activity);
        // TYPE_NULL stops the soft keyboard, so the field is filled only through the picker; a
        // time of 0 or less keeps the picker on now.
        editText.setInputType(InputType.TYPE_NULL);
        if (time > 0) {
            pvTime.setTime(new Date(time));
        }
        return pvTime;
    }

    public static void setDefaultTimePickerViewAction(Activity activity, EditText editText) {
        setDefaultTimePickerViewAction(activity, editText, 0);
    }

    public static void setDefaultTimePickerViewAction(Activity activity, EditText editText, long time) {
        // One picker is built per field and reused on every touch; the listener is set again on
        // each release but always writes to the same field.
        TimePickerView pvTime = getDefaultTimePickerView(activity);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utils.hideInputMethod(activity);
                    if (time > 0) {
                        pvTime.setTime(new Date(time));
                    }
                    pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            editText.setText(TimeFormatUtil.yMdHm.format(date));
                        }
                    });
                    pvTime.show();

                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself.
                return false;
            }
        });
    }

}
