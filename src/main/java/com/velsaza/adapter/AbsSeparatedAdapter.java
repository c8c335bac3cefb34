/*
 * Joins several section adapters into one list, each section shown as a header row followed by its
 * adapter's rows. Sections keep insertion order, and each position-based method walks them,
 * subtracting each section's size (items plus one header) until the position falls inside one.
 * Headers come from the headers adapter by section index and are disabled; item rows use a
 * position relative to their section.
 */
package com.velsaza.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述：分组单一 Adapter
 */
public abstract class AbsSeparatedAdapter<K, V extends Adapter> extends BaseAdapter {
    private static final int TYPE_SECTION_HEADER = 0;
    private static final int TYPE_COUNT = 1;
    /**
     * 注意key的hashcode和equals
     */
    protected final Map<K, V> sections = new LinkedHashMap<>();//有序保存集合

    protected SuperSimpleAdapter<K> headers;

    public AbsSeparatedAdapter(SuperSimpleAdapter<K> headers) {
        this.headers = headers;
    }

    public void addSection(K key, V adapter) {
        headers.addSrcData(key);
        sections.put(key, adapter);
    }

    @Override
    public Object getItem(int position) {
        for (K key : sections.keySet()) {
            Adapter adapter = sections.get(key);
            // Example: section A with 2 items and B with 3: position 0 gives key A, 1-2 give A's
            // items 0-1, 3 key B, 4-6 B's items 0-2; past the end gives null.
            int size = adapter.getCount() + 1;// which include header count

            if (position == 0)
                return key;

            if (position < size) {
                return adapter.getItem(position - 1);
            }

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (V adapter : sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        return TYPE_COUNT + getAdapterViewTypeCount();
    }

    /**
     *
     * @return 获取sections最大view type数量
     */
    protected abstract int getAdapterViewTypeCount();

    public int getItemViewType(int position) {
        // Item types are shifted by one so headers keep 0; getAdapterViewTypeCount must exceed
        // every section's largest type.
        int type = 1;
        for (K key : sections.keySet()) {
            Adapter adapter = sections.get(key);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0)
                return TYPE_SECTION_HEADER;
            if (position < size)
                return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        return type != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (K key : sections.keySet()) {
            if (position == 0) {
                // The nth header row uses headers index n, so headers must hold keys in section
                // order; addSection adds to both together.
                return headers.getView(sectionnum, convertView, parent);
            }

            Adapter adapter = sections.get(key);
            int size = adapter.getCount() + 1;

            if (position < size)
                return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        headers.clearData();
        sections.clear();
    }

    public boolean containKey(String key) {
        // Lookup uses the map's equals and hashCode, so it matches only a key equal to the given
        // String.
        return sections.containsKey(key);
    }

    public V getValue(String key) {
        return sections.get(key);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
