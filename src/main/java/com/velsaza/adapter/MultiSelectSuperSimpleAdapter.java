/*
 * Multi-select adapter keeping checked source positions in the order they were checked; isChecked
 * drives the checkbox state set during binding.
 */
package com.velsaza.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectSuperSimpleAdapter<T> extends AbsCheckSuperSimpleAdapter<T> {

    /**
     * Holds no duplicates or negatives; clearData empties it along with the data.
     */
    private List<Integer> checkedList = new ArrayList<>();

    public MultiSelectSuperSimpleAdapter(Context context, int resource, int[] autoViewIds,
                                         int[] handViewIds) {
        super(context, resource, autoViewIds, handViewIds);
    }

    @Override
    public void clearData() {
        super.clearData();
        //清空选中的数据
        checkedList.clear();
    }

    /**
     * 清空选中的数据
     */
    public void clearCheckedListData() {
        checkedList.clear();
    }

    public void addCheck(Integer position) {
        if (!checkedList.contains(position) && position >= 0) {
            checkedList.add(position);
        }
    }

    public List<Integer> getCheckedIndexList() {
        // Returns the live list, so a caller's changes alter the selection.
        return checkedList;
    }

    public void removeCheck(Integer position) {
        // The Integer parameter selects List.remove(Object), removing the matching position value,
        // not the element at that index.
        checkedList.remove(position);
    }

    @Override
    public boolean isChecked(int position) {
        return checkedList.contains(position);
    }

    /**
     * @return 获取所选中的结果
     */
    public List<T> getCheckDataList() {
        List<T> checkDataList = new ArrayList<>();
        for (Integer i : checkedList) {
            // Results follow the order of checking, not of position.
            checkDataList.add(getSrcItem(i));
        }
        return checkDataList;
    }
}
