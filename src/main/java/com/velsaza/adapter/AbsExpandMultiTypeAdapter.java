/*
 * Tracks at most one expanded row by its position, with -1 meaning none.
 */
package com.velsaza.adapter;

import android.content.Context;

/**
 * 功能描述：不支持多选模式
 */
public abstract class AbsExpandMultiTypeAdapter<T> extends AbsMultiTypeAdapter<T> {

    protected int expandPosition = -1;

    public AbsExpandMultiTypeAdapter(Context context) {
        super(context);
    }

    /**
     * 展开或关闭
     *
     * @return 是否展开
     */
    public boolean expandOrShrinkItem(int position) {
        // Out-of-range positions change nothing and return false. Example: with expandPosition 2,
        // calling with 2 collapses it to -1 and returns false; calling with 4 expands 4 and
        // returns true.
        if (position >= 0 && position < dataList.size()) {
            if (position == expandPosition) {//点击已经展开的
                expandPosition = -1;
            } else {
                expandPosition = position;
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否该展开
     */
    public boolean isExpand(int position) {
        return position == expandPosition;
    }

    /**
     * 重置展开选项
     */
    public void resetExpand() {
        expandPosition = -1;
    }
}
