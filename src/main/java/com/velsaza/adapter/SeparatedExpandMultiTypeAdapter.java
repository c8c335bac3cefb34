/*
 * Separated adapter whose sections are expandable adapters with a caller-given view type count;
 * expand requests go from a flat list position to the section holding it.
 */
package com.velsaza.adapter;

/**
 * 功能描述：支持展开单一
 */
public class SeparatedExpandMultiTypeAdapter<K, V extends AbsExpandMultiTypeAdapter<?>> extends
        AbsSeparatedAdapter<K, V> {

    private int typeCount;

    public SeparatedExpandMultiTypeAdapter(SuperSimpleAdapter<K> headers, int typeCount) {
        super(headers);
        this.typeCount = typeCount;
    }

    @Override
    protected int getAdapterViewTypeCount() {
        return typeCount;
    }

    public boolean expandOrShrinkItem(int position) {
        for (K key : sections.keySet()) {
            AbsExpandMultiTypeAdapter<?> adapter = sections.get(key);
            // Example: sections of 2 and 3 items: position 4 reaches B's item 0, headers at 0 and
            // 3 return false; each section keeps its own expanded item.
            int size = adapter.getCount() + 1;// which include header count
            if (position == 0) {
                return false;
            }

            if (position < size) {
                return adapter.expandOrShrinkItem(position - 1);
            }

            // otherwise jump into next section
            position -= size;
        }
        return false;
    }
}
