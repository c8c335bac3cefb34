/*
 * Wraps another BaseAdapter to show its items mColumns to a row, each list row being a horizontal
 * LinearLayout of wrapped views. With one column each call is passed straight through; with more,
 * positions become row indexes and bindView asks the wrapped adapter for each item of the row and
 * lays them out at a fixed width and height. Data-set observers are registered on the wrapped
 * adapter, so its change notifications refresh this list. Clicks reach OnGridItemClickListener
 * with both the row and the item index, read from view tags.
 */
package com.velsaza.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsGridAdapter<T> extends AbsAdapter<T> implements View.OnClickListener {

    protected BaseAdapter mAdapter = null;
    private Context mContext;
    private OnGridItemClickListener mGridListener;
    /**
     * Never below 1, because setNumColumns ignores values under 1, which keeps the divisions in
     * getCount and initItemWidthAndHeight from dividing by zero.
     */
    private int mColumns = 1;

    private int itemWidth;
    private int itemHeight;

    private List<String> rootList = new ArrayList<>();
    private List<String> childList = new ArrayList<>();

    public AbsGridAdapter(Context context, BaseAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        // getScreenWidth and getItemHeight are called from this constructor, before any subclass
        // constructor body runs, so they must not depend on subclass fields.
        initItemWidthAndHeight();
    }

    private void initItemWidthAndHeight() {
        // Example: width 1080 with 3 columns gives 360 per item; integer division drops any
        // remainder.
        this.itemWidth = getScreenWidth() / mColumns;
        this.itemHeight = getItemHeight();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (mColumns == 1) {
            view = mAdapter.getView(position, convertView, parent);
            // In single-column mode the row and item index are the same.
            setOnItemClickListenerIfNeed(view, position, position);
        } else {
            view = bindGridView(position, convertView, parent);
        }

        return view;
    }

    protected View bindGridView(int position, View convertView, ViewGroup parent) {
        ViewGroup root;
        if (convertView == null) {
            root = createRoot();
            // The row itself neither takes clicks nor focus; its child item views do.
            root.setClickable(false);
            root.setFocusable(false);
        } else {
            root = (ViewGroup) convertView;
        }
        return bindView(root, position);
    }

    protected ViewGroup bindView(ViewGroup root, int pos) {
        int columns = 0;
        // Example: 7 items in 3 columns: rows 0 and 1 are full, row 2 gets 7 - 3*2 = 1 item.
        if (mAdapter.getCount() - (mColumns * (pos + 1)) >= 0) {
            columns = mColumns;
        } else {
            columns = mAdapter.getCount() - mColumns * pos;
        }

        ViewHolder viewHolder = (ViewHolder) root.getTag();
        viewHolder.clear();
        View view = null;
        for (int i = 0; i < columns; i++) {
            int index = mColumns * pos + i;
            // With a single view type, passes the child at the same column slot as the convertView,
            // letting the wrapped adapter reuse it.
            view = mAdapter.getView(index, mAdapter.getViewTypeCount() == 1 ? root.getChildAt(i) : null, root);
            setOnItemClickListenerIfNeed(view, pos, index);

            // Each item gets the fixed itemWidth x itemHeight rather than its own layout size.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            view.setFocusable(true);
            view.setClickable(true);

            // Blocking descendant focus lets the item view itself take focus and clicks instead of
            // its children.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }

            //todo:有优化空间
            viewHolder.add(view, lp);
        }

        // Old children are removed only after all new ones were obtained, so getChildAt above
        // could still offer them for reuse.
        root.removeAllViews();
        int size = viewHolder.size();
        for (int i = 0; i < size; i++) {
            if (viewHolder.getView(i) == null || viewHolder.getLayoutParams(i) == null) {
                break;
            }

            root.addView(viewHolder.getView(i), viewHolder.getLayoutParams(i));
            //这里只添加一次即可，这里是暂时为一个列表的意思
            if (!childList.contains(viewHolder.getView(i).toString())) {
                childList.add(viewHolder.getView(i).toString());
            }
        }

        if (!rootList.contains(root.toString())) {
            rootList.add(root.toString());
        }

        return root;
    }

    protected ViewGroup createRoot() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(lp);
        ViewHolder viewHolder = new ViewHolder();//保存子界面
        root.setTag(viewHolder);
        return root;
    }

    private boolean setOnItemClickListenerIfNeed(View view, int pos, int realPos) {
        // Listeners are attached only while binding; a listener set later reaches a view only when
        // it is bound again.
        if (mGridListener == null) return false;
        view.setOnClickListener(this);
        view.setTag(R.id.pos, pos);
        view.setTag(R.id.realPos, realPos);
        return true;
    }

    public void setOnItemClickListener(OnGridItemClickListener listener) {
        mGridListener = listener;
    }

    public void setNumColumns(int columns) {
        if (columns > 0) {
            this.mColumns = columns;
            initItemWidthAndHeight();
        }
    }

    public int getNumColumns() {
        return mColumns;
    }

    @Override
    public int getCount() {
        // Example: 7 items in 3 columns give ceil(7/3) = 3 rows; 0 items give 0.
        return (int) Math.ceil((double) mAdapter.getCount() / mColumns);
    }

    @Override
    public long getItemId(int position) {
        // In grid mode row positions serve as ids, which is why hasStableIds is true only for one
        // column.
        return mColumns == 1 ? mAdapter.getItemId(position) : position;
    }

    @Override
    public boolean hasStableIds() {
        return mColumns == 1 && mAdapter.hasStableIds();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        if (mColumns == 1) return mAdapter.isEnabled(position);
        // A row is enabled if any of its items is; e.g. row 2 of 7 items in 3 columns checks only
        // index 6.
        for (int i = mColumns * position; i < Math.min(mAdapter.getCount(), mColumns * (position + 1)); i++) {
            if (mAdapter.isEnabled(i)) return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // All grid rows share type 0, so any recycled row root can serve any row.
        return mColumns == 1 ? mAdapter.getItemViewType(position) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    public BaseAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        if (mGridListener == null) return;
        // pos is the list row and realPos the wrapped adapter index, both set during binding.
        int pos = (int) v.getTag(R.id.pos);
        int realPos = (int) v.getTag(R.id.realPos);
        mGridListener.onItemClick(pos, realPos);
    }

    protected Context getContext() {
        return mContext;
    }

    public interface OnGridItemClickListener {
        void onItemClick(int pos, int realPos);
    }

    protected abstract int getItemHeight();

    protected abstract int getScreenWidth();

    /**
     * Per-row store of item views and their layout params, kept as parallel lists filled by add
     * and read by index.
     */
    class ViewHolder {
        List<View> childList = new ArrayList<>();
        List<LinearLayout.LayoutParams> paramsList = new ArrayList<>();

        public void clear() {
            childList.clear();
            paramsList.clear();
        }

        public int size() {
            return childList.size();
        }

        public void add(View view, LinearLayout.LayoutParams layoutParams) {
            childList.add(view);
            paramsList.add(layoutParams);
        }

        public View getView(int index) {
            return childList.get(index);
        }

        public LinearLayout.LayoutParams getLayoutParams(int index) {
            return paramsList.get(index);
        }
    }
}
