/*
 * Adds checked-state binding to SuperSimpleAdapter rows: after the base binding, each view listed
 * by getViewIds that implements Checkable is set from the subclass's isChecked(position).
 */
package com.velsaza.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

public abstract class AbsCheckSuperSimpleAdapter<T> extends SuperSimpleAdapter<T> {
    public AbsCheckSuperSimpleAdapter(Context context, int resource, int[] autoViewIds,
                                      int[] handViewIds) {
        super(context, resource, autoViewIds, handViewIds);
    }

    @Override
    protected void bindAutoViewData(int position, ViewHolder viewHolder) {
        super.bindAutoViewData(position, viewHolder);
        setCheckableButton(position, viewHolder);
    }

    /**
     * 设置单选框或者多选框的默认选中与否
     */
    private void setCheckableButton(int position, ViewHolder viewHolder) {
        int[] viewIds = getViewIds();
        // Without ids there is nothing to set.
        if (viewIds == null) return;
        for (int viewId : viewIds) {
            View view = viewHolder.get(viewId);
            if (view != null && view instanceof Checkable) {
                // Any Checkable view is accepted; only CompoundButton subclasses have a
                // checked-change listener to clear.
                Checkable checkableView = (Checkable) view;
                //避免重影等问题
                if (view instanceof CompoundButton) {
                    ((CompoundButton) view).setOnCheckedChangeListener(null);
                }
                // With the listener already removed, this programmatic change fires no old
                // callback from a recycled row; any listener must be set again after binding.
                checkableView.setChecked(isChecked(position));
            }
        }
    }

    /**
     * Decides selection per source position; consulted on every bind of each checkable view.
     */
    public abstract boolean isChecked(int position);
}
