package com.velsaza.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Simpler form of {@link SuperSimpleAdapter}: one layout, rows from the source list only, and no
 * id arrays. Views are looked up when a subclass first asks for them in
 * {@link #doViewConvertViewNotNull}.
 */
public class SuperSimpleAdapter2<T> extends BaseAdapter {

	private int mResource;
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mSrcData = new ArrayList<T>();

	public SuperSimpleAdapter2(Context context, @LayoutRes int resource) {
		this.mResource = resource;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mSrcData.size();
	}

	public int getSrcCount() {
		return mSrcData.size();
	}

	@Override
	public T getItem(int position) {
		return mSrcData.get(position);
	}

	public T getSrcItem(int position) {
		return mSrcData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		doViewConvertViewNotNull(convertView, holder, getSrcItem(position), position);
		return convertView;
	}

	/**
	 * Fills a row; runs for every row shown, new or recycled.
	 */
	protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, T data, int position) {

	}

	public List<T> getSrcData() {
		return mSrcData;
	}

	/**
	 * Null empties the list. Otherwise the collection is copied, so later changes to it are not
	 * seen.
	 */
	public void setSrcData(List<T> srcData) {
		if (srcData == null) {
			mSrcData.clear();
		} else {
			mSrcData = new ArrayList<T>(srcData);
		}
	}

	public void appendSrcData(Collection<T> srcData) {
		if (srcData != null) {
			mSrcData.addAll(srcData);
		}
	}

	public void addSrcData(T data) {
		mSrcData.add(data);
	}

	public void clearData() {
		mSrcData.clear();
	}

	/**
	 * Row holder; get is the same lookup as getView, named as the callers of this adapter use it.
	 */
	public static class ViewHolder extends com.velsaza.adapter.viewholder.ViewHolder {

		ViewHolder(View convertView) {
			super(convertView);
		}

		public <V extends View> V get(int viewId) {
			return getView(viewId);
		}
	}
}
