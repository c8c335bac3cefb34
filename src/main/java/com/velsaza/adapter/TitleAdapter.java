/*
 * Adapter that shows one string per row in the header_title TextView of a header layout, which
 * setHeaderLayout can replace. getView inflates that layout only when no row can be reused, keeps
 * the TextView in a holder stored as the row's tag, and sets the text of getItem(position) on
 * every call.
 */
package com.velsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TitleAdapter extends AbsAdapter<String> {

	private Context context;
	private int item_header = R.layout.item_header_adapterlib;

	public TitleAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		String floorNum = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(item_header, null);
			viewHolder = new ViewHolder();
			viewHolder.text_header_title = (TextView) convertView.findViewById(R.id.header_title);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.text_header_title.setText(floorNum);
		return convertView;
	}

	/**
	 * header默认的布局是item_header_adapterlib 这里可以换主题样式之类的
	 * 
	 * @param resId
	 */
	public void setHeaderLayout(int resId) {
		// Only rows inflated after this call use the new layout, and that layout must contain a
		// header_title TextView.
		this.item_header = resId;
	}

	class ViewHolder {
		TextView text_header_title;
	}

}
