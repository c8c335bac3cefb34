/*
 * Counts every section adapter as one view type, so headers get type 0 and items type 1.
 */
package com.velsaza.adapter;

import android.widget.BaseAdapter;

public class SeparatedAdapter<K, V extends BaseAdapter> extends AbsSeparatedAdapter<K, V> {

    public SeparatedAdapter(SuperSimpleAdapter<K> headers) {
        super(headers);
    }

    @Override
    protected int getAdapterViewTypeCount() {
        return 1;
    }

}
