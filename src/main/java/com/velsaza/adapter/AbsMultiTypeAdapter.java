/*
 * Base for list adapters with several row layouts. getView creates a row only when the list
 * supplies no convertView, pairing the view from doGetConvertView with the ViewHolder from
 * doGetViewHolder for the same type and storing the holder as the view's tag. Every bind, new or
 * recycled, then goes through changeValue.
 */
package com.velsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * note：需要注意重用问题（@SEE{@link #initConvertView}）
 */
public abstract class AbsMultiTypeAdapter<T> extends AbsAdapter<T> {

    protected Context context;
    protected LayoutInflater mInflater;

    public AbsMultiTypeAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract int getViewTypeCount();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        int viewType = getItemViewType(position);
        if (convertView == null) {
            convertView = initConvertView(viewType, parent);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.changeValue(data);//改变值
        return convertView;
    }

    private View initConvertView(int viewType, ViewGroup parent) {
        ViewHolder viewHolder = doGetViewHolder(viewType);
        View convertView = doGetConvertView(viewType, parent);
        // initView runs once per created view, before tagging; changeValue runs on every bind.
        viewHolder.initView(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * 初始化convertView，避免convertView重用（notifyDataSetChanged 问题）
     */
    protected abstract View doGetConvertView(int viewType, ViewGroup parent);

    protected abstract ViewHolder doGetViewHolder(int viewType);

    protected abstract class ViewHolder {
        protected abstract void initView(View convertView);

        protected abstract void changeValue(T data);
    }
}
