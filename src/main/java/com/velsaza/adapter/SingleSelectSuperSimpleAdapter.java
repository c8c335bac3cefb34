/*
 * Single-select adapter holding one checked source position, -1 for none.
 */
package com.velsaza.adapter;

import android.content.Context;

/**
 * 功能描述：支持单选
 */
public class SingleSelectSuperSimpleAdapter<T> extends AbsCheckSuperSimpleAdapter<T> {

    private int mCheckedIndex = -1;

    public SingleSelectSuperSimpleAdapter(Context context, int resource, int[] autoViewIds,
                                          int[] handViewIds) {
        super(context, resource, autoViewIds, handViewIds);
    }

    @Override
    public void clearData() {
        super.clearData();
        setCheck(-1);
    }

    public void setCheck(int position) {
        // No bounds check; setCheck(-1) clears the selection.
        mCheckedIndex = position;
    }

    public boolean isChecked(int position) {
        return mCheckedIndex == position;
    }

    /**
     * @return 获取所选中的结果
     */
    public T getCheckData() {
        // Null when nothing is checked, otherwise the source item at the checked position.
        return mCheckedIndex < 0 ? null : getSrcItem(mCheckedIndex);
    }

    public int getCheckPosition() {
        return mCheckedIndex;
    }
}
