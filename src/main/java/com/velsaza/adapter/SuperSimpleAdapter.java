/*
 * Generic list adapter that inflates one layout per row, keeps each row's child views in a holder
 * keyed by view id, and fills them from two lists: source objects of type T and id-to-string maps
 * used for automatic binding. getView and getDropDownView both go through createViewFromResource,
 * which looks up every auto and hand-bound id once per inflated row, then on each call attaches
 * listeners registered with addViewListener, binds that position's map and runs the subclass
 * hooks. The row count follows the map list when it is non-empty and the source list otherwise, so
 * the two lists are matched by position. None of the data mutators call notifyDataSetChanged;
 * callers do that themselves.
 */
package com.velsaza.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Deprecated
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SuperSimpleAdapter<T> extends BaseAdapter {

	// Starts equal to mResource, so drop-down rows use the normal layout until
	// setDropDownViewResource is called.
	private int mDropDownResource;
	private int mResource;
	// Auto ids are filled by bindAutoViewData from mAutoViewDataList; hand ids are only looked up
	// and given listeners, and subclasses fill them in the hooks.
	private int[] mAutoViewIds;
	private int[] mHandViewIds;
	protected LayoutInflater mInflater;
	protected List<T> mSrcData = new ArrayList<T>();
	/** 自动绑定的数据 */
	protected List<SparseArray<String>> mAutoViewDataList = new ArrayList<SparseArray<String>>();
	// Keyed by view id; each value is cast when a row is bound, to OnItemClickListener for an
	// AdapterView and to View.OnClickListener for any other view.
	protected SparseArray<Object> mViewListener = new SparseArray<Object>();
	protected Context mContext;
	protected Resources mRes;

	public SuperSimpleAdapter(Context context, int resource, int[] autoViewIds, int[] handViewIds) {
		this.mDropDownResource = resource;
		this.mResource = resource;
		this.mAutoViewIds = autoViewIds;
		this.mHandViewIds = handViewIds;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mRes = context.getResources();
	}

	public int getCount() {
		// For example, 3 source items and no maps give 3 rows, but 2 maps with 5 source items give
		// 2 rows, so the last 3 source items are never shown.
		return mAutoViewDataList.size() == 0 ? mSrcData.size() : mAutoViewDataList.size();
	}

	public int getSrcCount() {
		return mSrcData.size();
	}

	public String getString(int resId) {
		return mRes.getString(resId);
	}

	// Returns the binding map rather than the T item; with only source data added, the map list is
	// empty and any position throws.
	public SparseArray<String> getItem(int position) {
		return mAutoViewDataList.get(position);
	}

	public T getSrcItem(int position) {
		return mSrcData.get(position);
	}

	// Linear search using equals; returns the first matching index, or -1 when nothing matches.
	public int getIndexByData(T data) {
		int size = mSrcData.size();
		for (int i = 0; i < size; i++) {
			if (mSrcData.get(i).equals(data)) {
				return i;
			}
		}
		return -1;
	}

	public long getItemId(int position) {
		return position;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	/**
	 * 创建View
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param resource
	 * @return
	 */
	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		ViewHolder holder;
		T data = null;
		// data stays null for positions past the source list, which happens when there are more
		// maps than source items.
		if (position < getSrcCount()) {
			data = getSrcItem(position);
		}
		int[] autoViewIds = mAutoViewIds;
		int[] handViewIds = mHandViewIds;
		if (convertView == null) {
			convertView = mInflater.inflate(resource, null);
			// Holder capacity is the total number of auto and hand ids.
			holder = this.new ViewHolder(getViewCount());
			holder.initViews(convertView, autoViewIds);
			holder.initViews(convertView, handViewIds);
			convertView.setTag(holder);
			// Runs only for freshly inflated rows, before listeners and binding;
			// doViewConvertViewNotNull below runs on every call, recycled or not.
			doViewConvertViewIsNull(convertView, holder, data, position);
		}
		holder = (ViewHolder) convertView.getTag();
		// Listeners are set again on every call, so a listener added after a row was inflated
		// still reaches recycled rows.
		setViewsListener(holder, autoViewIds);
		setViewsListener(holder, handViewIds);
		bindAutoViewData(position, holder);
		doViewConvertViewNotNull(convertView, holder, data, position);

		return convertView;
	}

	private void setViewsListener(ViewHolder holder, int[] viewIds) {
		if (viewIds != null) {
			int listenerResid;
			View holderView;
			for (int i : viewIds) {
				holderView = holder.get(i);
				listenerResid = i;
				setListener(listenerResid, holderView);
			}
		}
	}

	protected void doViewConvertViewNotNull(View convertView, ViewHolder holder, T data, int position) {

	}

	protected void doViewConvertViewIsNull(View convertView, ViewHolder holder, T data, int position) {

	}

	private void setListener(int toResid, View holderView) {
		// Views with no registered listener are left untouched.
		if (mViewListener.size() > 0 && mViewListener.get(toResid) != null) {
			if (holderView instanceof AdapterView) {
				((AdapterView) holderView).setOnItemClickListener((AdapterView.OnItemClickListener) mViewListener.get(toResid));
			} else {
				holderView.setOnClickListener((View.OnClickListener) mViewListener.get(toResid));
			}
		}
	}

	public void setDropDownViewResource(int resource) {
		this.mDropDownResource = resource;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mDropDownResource);
	}

	private View createDropDownViewFromResource(int position, View convertView, ViewGroup parent, int dropDownResource) {
		return null;
	}

	/**
	 * 给各个view设置自动绑定的方法（setViewImage、setViewText）
	 * 
	 * @param position
	 * @param holder
	 */
	protected void bindAutoViewData(int position, ViewHolder holder) {
		// Returns false when there are no auto ids, no maps, or an empty map at this position; the
		// views then keep whatever they showed before.
		if (canSetAutoData(position)) {
			SparseArray<String> datas = mAutoViewDataList.get(position);
			for (int viewId : mAutoViewIds) {
				View v = holder.get(viewId);
				if (v != null) {
					Object data = datas.get(viewId);
					// A missing entry for an id becomes an empty string, so a recycled view does
					// not keep the previous row's text.
					String text = data == null ? "" : data.toString();
					if (text == null) {
						text = "";
					}
					// Checkable is tested before TextView, so a Checkable that is not a
					// ToggleButton gets no text at all.
					if (v instanceof Checkable) {
						if (v instanceof ToggleButton) {
							setViewToggleText((ToggleButton) v, text);
						}

					} else if (v instanceof TextView) {
						setViewText((TextView) v, text);
					} else if (v instanceof ImageView) {
						// Integer values are used directly as drawable resource ids; everything
						// else goes through the String overload.
						if (data instanceof Integer) {
							setViewImage((ImageView) v, (Integer) data);
						} else {
							setViewImage((ImageView) v, text);
						}
					} else {
						// An auto id pointing at any other view type makes the whole row fail.
						throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	private boolean canSetAutoData(int position) {
		if (mAutoViewIds != null) {
			int count = mAutoViewIds.length;
			if (count == 0 || mAutoViewDataList.size() == 0) {
				return false;
			}
			SparseArray<String> dataSet = mAutoViewDataList.get(position);
			return (dataSet == null || dataSet.size() == 0) ? false : true;
		}
		return false;
	}

	// Concatenates auto ids followed by hand ids, e.g. auto {a, b} and hand {c} give {a, b, c};
	// returns null when there are none.
	protected int[] getViewIds() {
		int[] viewIds = null;
		if (getViewCount() == 0) {
			return viewIds;
		}
		viewIds = new int[getViewCount()];
		arrayCopy(mAutoViewIds, viewIds, 0);
		arrayCopy(mHandViewIds, viewIds, mAutoViewIds == null ? 0 : mAutoViewIds.length);
		return viewIds;
	}

	private void arrayCopy(int[] srcIds, int[] viewIds, int startPos) {
		if (srcIds != null && srcIds.length > 0) {
			System.arraycopy(srcIds, 0, viewIds, startPos, srcIds.length);
		}
	}

	private void setViewToggleText(ToggleButton v, String text) {
		v.setText(text);
		v.setTextOn(text);
		v.setTextOff(text);
	}

	private int getViewCount() {
		return (mAutoViewIds == null ? 0 : mAutoViewIds.length) + (mHandViewIds == null ? 0 : mHandViewIds.length);
	}

	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	public void setViewImage(ImageView v, String value) {
		try {
			// A string that parses as an int is treated as a resource id; if parsing fails, the
			// string is loaded as a URI instead.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	public void setViewText(TextView v, String text) {
		v.setText(text);
	}

	// Per-row cache of child views, stored as the row's tag so findViewById runs only once per
	// inflation.
	public class ViewHolder {
		public SparseArray<View> viewsMap;

		ViewHolder(int count) {
			viewsMap = new SparseArray<View>(count);
		}

		private void initViews(View convertView, int[] viewIds) {
			if (viewIds != null) {
				for (int id : viewIds) {
					// Ids not found in the layout are stored as null; bindAutoViewData skips null
					// views.
					viewsMap.put(id, convertView.findViewById(id));
				}
			}
		}

		public <T extends View> T get(int viewId) {
			// Unchecked cast to the caller's type, so a mismatch shows up as a ClassCastException
			// at the call site.
			return (T) viewsMap.get(viewId);
		}
	}

	public class InnerViewAdapter {
		int mResid;
		Adapter mAdapter;
		Object mData;

		public InnerViewAdapter(int resid, Adapter adapter, Object data) {
			this.mResid = resid;
			this.mAdapter = adapter;
			this.mData = data;
		}
	}

	public interface ISimpleAdapterData {
		public Map<String, Object> getAdapterMap();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed on to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * 添加单击监听
	 * 
	 * @param resid
	 * @param listener
	 *            AdapterView添加OnItemClickListener
	 */
	public void addViewListener(int resid, Object listener) {
		mViewListener.put(resid, listener);
	}

	/**
	 * 设置自动绑定的内容数据
	 * 
	 * @param viewId
	 * @param data
	 */
	public void addAutoSetData(int viewId, String data) {
		// Each call adds a whole new row holding one entry; to bind several views in one row,
		// build a SparseArray and use the overload below.
		SparseArray<String> sparseArray = new SparseArray<String>();
		sparseArray.put(viewId, data);
		addAutoSetData(sparseArray);
	}

	/**
	 * 设置自动绑定的内容数据
	 * 
	 * @param data
	 */
	public void addAutoSetData(SparseArray<String> data) {
		mAutoViewDataList.add(data);
	}

	/**
	 * 设置自动绑定的内容数据
	 * 
	 * @param datas
	 */
	public void appendAutoSetDatas(List<SparseArray<String>> datas) {
		mAutoViewDataList.addAll(datas);
	}

	public void removeAutoSetData(int location) {
		// Only the binding list shrinks; mSrcData is left as is, so the two lists can stop
		// matching by position.
		mAutoViewDataList.remove(location);
	}

	public void appendSrcData(Collection<T> srcData) {
		if (srcData != null) {
			mSrcData.addAll(srcData);
		}
	}

	public void setSrcData(Collection<T> srcData) {
		if (srcData == null) {
			mSrcData.clear();
		} else {
			// A non-null argument is copied into a new list, so later changes to the caller's
			// collection do not reach the adapter; null clears the current list in place.
			mSrcData = new ArrayList<T>(srcData);
		}
	}

	public void addSrcData(int position, T data) {
		mSrcData.add(position, data);
	}

	public void addSrcData(T data) {
		mSrcData.add(data);
	}

	public void removeSrcData(int location) {
		mSrcData.remove(location);
	}

	public void removeSrcData(T object) {
		mSrcData.remove(object);
	}

	public void clearData() {
		if (mAutoViewDataList != null) {
			mAutoViewDataList.clear();
		}
		if (mSrcData != null) {
			mSrcData.clear();
		}
	}

	public List<T> getSrcDataClone() {
		// Shallow copy: the list is new but the elements are shared with the adapter.
		return new ArrayList<T>(mSrcData);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
