/*
 * Adapts a flat list that mixes group (title) rows and child (content) rows, each wrapped in Group
 * or Child. getItemViewType maps each row to one of two view types, so the list only hands back a
 * recycled view inflated from the matching layout. getView inflates and tags a ViewHolder on first
 * use, then sends the row to doChangeGroupValue or doChangeChildValue for the subclass to fill.
 * Group and Child are inner classes, so they are created through an adapter instance.
 */
package com.velsaza.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaza.adapter.viewholder.ViewHolder;

/**
 * @param <G> 标题类型数据
 * @param <C> 正文类型数据
 */
public abstract class Abs2TypeAdapter<G, C> extends AbsAdapter<Abs2TypeAdapter.Data> {
    protected Context context;
    protected LayoutInflater mInflater;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int COUNT = 2;

    @LayoutRes
    private int groupLayoutRes;
    @LayoutRes
    private int childLayoutRes;

    public Abs2TypeAdapter(Context context, @LayoutRes int groupLayoutRes, @LayoutRes int childLayoutRes) {
        this.context = context;
        this.groupLayoutRes = groupLayoutRes;
        this.childLayoutRes = childLayoutRes;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Data data = getItem(position);
        int viewType = getItemViewType(position);

        // A recycled convertView already carries its ViewHolder tag; only new views are inflated
        // and tagged.
        if (convertView == null) {
            convertView = initConvertView(viewType, parent);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        doChangeValue(viewHolder, data, position);
        return convertView;
    }

    private void doChangeValue(ViewHolder viewHolder, Data data, int position) {
        // The cast relies on isGroup, which is final in both subclasses: Group returns true and
        // Child false, so each row must be one of these two.
        if (data.isGroup()) {
            doChangeGroupValue(viewHolder, (Group) data, position);
        } else {
            doChangeChildValue(viewHolder, (Child) data, position);
        }
    }

    private View initConvertView(int viewType, ViewGroup parent) {
        View view = null;
        if (viewType == TYPE_TITLE) {
            // With no parent passed, the layout root's own layout_ attributes are not applied.
            view = mInflater.inflate(groupLayoutRes, null);
        } else {
            view = mInflater.inflate(childLayoutRes, null);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Data item = getItem(position);
        // Example: rows [Group, Child, Child] give types 0, 1, 1, all below getViewTypeCount (2).
        return item.isGroup() ? TYPE_TITLE : TYPE_CONTENT;
    }

    protected abstract void doChangeChildValue(ViewHolder viewHolder, Child data, int position);

    protected abstract void doChangeGroupValue(ViewHolder viewHolder, Group data, int position);

    /**
     * Base type for list rows; isGroup picks both the view type and the layout.
     */
    public abstract static class Data {
        public abstract boolean isGroup();
    }

    /**
     * Inner (non-static) class, so it is created as adapter.new Group(value); the same holds for
     * Child.
     */
    public class Group extends Data {

        private G group;

        public Group(G group) {
            this.group = group;
        }

        public G get() {
            return group;
        }

        @Override
        public final boolean isGroup() {
            return true;
        }
    }

    public class Child extends Data {

        private C child;

        public Child(C child) {
            this.child = child;
        }

        public C get() {
            return child;
        }

        @Override
        public final boolean isGroup() {
            return false;
        }
    }
}
