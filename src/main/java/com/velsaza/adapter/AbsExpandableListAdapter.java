package com.velsaza.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.velsaza.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of groups, each with its list of children. Rows are inflated from one group
 * layout and one child layout; subclasses fill them in {@link #getGroupView(ViewHolder, int,
 * boolean, Object)} and {@link #getChildView(ViewHolder, int, int, boolean, Object)}.
 *
 * @param <G> group data
 * @param <C> child data
 */
public abstract class AbsExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    protected LayoutInflater mInflater;
    @LayoutRes
    private int childResource;
    @LayoutRes
    private int groupResource;

    /**
     * groups.get(i) owns children.get(i).
     */
    private List<G> groups = new ArrayList<G>();
    private List<List<C>> children = new ArrayList<List<C>>();

    public AbsExpandableListAdapter(Context context, @LayoutRes int childResource, @LayoutRes int groupResource) {
        this.mInflater = LayoutInflater.from(context);
        this.childResource = childResource;
        this.groupResource = groupResource;
    }

    /**
     * Adds a group at the end, with its children.
     */
    public void add(G group, List<C> childList) {
        groups.add(group);
        children.add(childList);
    }

    /**
     * Number of children of the first group equal to this one; 0 when there is none.
     */
    public int getChildCount(G group) {
        int index = groups.indexOf(group);
        return index < 0 ? 0 : children.get(index).size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(groupResource, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        getGroupView((ViewHolder) convertView.getTag(), groupPosition, isExpanded, getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(childResource, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        getChildView((ViewHolder) convertView.getTag(), groupPosition, childPosition, isLastChild,
                getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected abstract void getChildView(ViewHolder holder, int groupPosition, int childPosition, boolean isLastChild, C data);

    protected abstract void getGroupView(ViewHolder holder, int groupPosition, boolean isExpanded, G data);
}
