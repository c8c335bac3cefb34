/*
 * Base list adapter that keeps its items in an in-memory list. Counts and lookups read that list,
 * and add appends without refreshing the view.
 */
package com.velsaza.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of items; subclasses supply getView.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected List<T> dataList = new ArrayList<T>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items shift.
        return position;
    }

    public void add(T data) {
        dataList.add(data);
    }
}
