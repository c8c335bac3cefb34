/*
 * Supplies text rows for a date wheel picker. Each row shows a value from an appendable string
 * list plus a year, month or day suffix chosen by the current type. The row at the tracked current
 * index is drawn larger and in white. Row views are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.velsaza.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaza.view.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * @Description: 日期选择控件的数据集合
 */
public class DateWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Defaults to year, so rows get the year suffix unless setType is called before they are
     * built.
     */
    private TYPE type = TYPE.TYPE_YEAR;
    private List<String> dates = new ArrayList<>();
    /**
     * Decides only which row is highlighted. It is never checked against the list size.
     */
    private int currentIndex;

    public DateWheelAdapter(Context context, int currentIndex) {
        super(context, R.layout.item_date_wheel_adapter);
        this.currentIndex = currentIndex;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        // A reused view already carries its holder, so the child lookups run only for newly
        // inflated rows.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.num = (TextView) view.findViewById(R.id.date);
            viewHolder.end = (TextView) view.findViewById(R.id.dateEnd);
            view.setTag(viewHolder);
        }
        String end = null;
        switch (type) {
            case TYPE_YEAR:
                end = "年";
                break;
            case TYPE_MONTH:
                end = "月";
                break;
            case TYPE_DAY:
                end = "日";
                break;
        }
        // 设置item内容
        viewHolder.num.setText(dates.get(index));
        viewHolder.end.setText(end);

        // For example, with currentIndex 2, row 2 gets size 22 with a white number and suffix.
        // Rows 0, 1 and 3 get size 18 with a blackText number and a gray suffix.
        if (currentIndex == index) {
            viewHolder.num.setTextSize(22);
            viewHolder.num.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.end.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.num.setTextSize(18);
            viewHolder.num.setTextColor(context.getResources().getColor(R.color.blackText));
            viewHolder.end.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return view;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, as List.get does.
        return dates.get(index);
    }

    @Override
    public int getItemsCount() {
        return dates.size();
    }

    /**
     * Appends in argument order with no duplicate or null check, so the wheel shows values exactly
     * as added.
     */
    public void add(String... date) {
        for (String d : date) {
            dates.add(d);
        }
    }

    /**
     * 设置当前选项位置
     *
     * @param currentIndex 当前索引
     */
    public void setCurrentIndex(int currentIndex) {
        // Rows already built keep their old styling until getItem runs for them again.
        this.currentIndex = currentIndex;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    class ViewHolder {
        /**
         * 年月日的数值
         */
        public TextView num;
        /**
         * 年月日的单位
         */
        public TextView end;
    }

    public enum TYPE {
        /**
         * 年
         */
        TYPE_YEAR,
        /**
         * 月
         */
        TYPE_MONTH,
        /**
         * 日
         */
        TYPE_DAY
    }
}
