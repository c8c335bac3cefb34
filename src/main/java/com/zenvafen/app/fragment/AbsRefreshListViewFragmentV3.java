/*
 * Base fragment for a pull-to-refresh list paged by a zero-based page index. Pulling down steps
 * back a page, pulling up steps forward, and loadData runs after every pull once the index has
 * changed. Results arrive through IDataCallbackListener as a bean or a Throwable, and
 * callbackProxy forwards them to the subclass's listener. initView is final and fixes the setup
 * order, while subclasses supply the adapter, click listener, loader and that listener.
 */
package com.zenvafen.app.fragment;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.app.R;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.ui.fragment.AppFragment;
import com.zenvafen.lib.ui.util.DialogFactory;

public abstract class AbsRefreshListViewFragmentV3<T> extends AppFragment {

    /**
     * Public, so other classes can reach the list directly as well as through
     * getPullToRefreshListView.
     */
    public PullToRefreshListView listview;
    private Dialog progressDialog;
    /**
     * Starts at 0, so the first page is page 0.
     */
    protected int pageIndex = 0;

    protected String getFrontPageTip() {
        return "查看上一页数据";
    }

    protected String getNextPageTip() {
        return "查看下一页数据";
    }

    @Override
    protected final void initView(View root) {
        // Created first so subclasses may call showDialog from doInitView.
        progressDialog = DialogFactory.createProgressDialog(getActivity());
        listview = (PullToRefreshListView) root.findViewById(R.id.listview);
        // Runs after the list is found and before the adapter is attached; a subclass that builds
        // its adapter here, as AbsMsgListFragment does, has it ready for getAdapter.
        doInitView(root);
        listview.setMode(getMode());
        listview.setOnRefreshListener(new PullPushListener());
        listview.setAdapter(getAdapter());
        listview.setOnItemClickListener(getOnItemClickListener());
    }

    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    protected void showDialog() {
        progressDialog.show();
    }

    protected void dismissDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected int getContentView() {
        return R.layout.refresh_listview;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return listview;
    }

    public ListView getInnerListView() {
        return listview.getRefreshableView();
    }

    /**
     * 结束刷新、关闭进度框，并把结果转给 {@link #getICallbackListener()} 返回的监听
     */
    protected IDataCallbackListener<T> callbackProxy = new IDataCallbackListener<T>() {

        @Override
        public void onSuccess(T bean) {
            // Ends the pull animation before the result reaches the subclass.
            listview.onRefreshComplete();
            // With no subclass listener the result is dropped, yet the refresh ends and the dialog
            // closes.
            if (callbackListener != null)
                callbackListener.onSuccess(bean);
            dismissDialog();
        }

        @Override
        public void onFailure(Throwable errorThrowable) {
            listview.onRefreshComplete();
            if (callbackListener != null)
                callbackListener.onFailure(errorThrowable);
            dismissDialog();
        }
    };

    /**
     * Runs as a field initializer while this class is constructed, before any subclass field is
     * set, so getICallbackListener must not rely on subclass fields; it is called once and the
     * result kept.
     */
    private ICallbackListener<T> callbackListener = getICallbackListener();

    protected void changeFrontPageArea() {
        // Pulling down from the first page (0) stays on it; any other page goes back one.
        if (pageIndex > 0)
            pageIndex--;
    }

    /**
     * 获取下一页数据时默认用这个，子类有需要再改
     */
    protected void changeNextPageArea() {
        // From page 0 this goes to 1; no upper bound is checked here.
        pageIndex++;
    }

    protected abstract void doInitView(View root);

    protected abstract void loadData();

    protected abstract ICallbackListener<T> getICallbackListener();

    protected abstract BaseAdapter getAdapter();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    private class PullPushListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current date and time, abbreviated, as the last-updated label.
            String label = DateUtils.formatDateTime(mContext,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            ILoadingLayout proxy = refreshView.getLoadingLayoutProxy();
            proxy.setPullLabel(getFrontPageTip());
            proxy.setReleaseLabel("释放加载数据");
            proxy.setRefreshingLabel("数据加载中...");
            proxy.setLastUpdatedLabel(label);
            // The page index changes before loadData so the request uses the new page.
            changeFrontPageArea();
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(mContext,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            ILoadingLayout proxy = refreshView.getLoadingLayoutProxy();
            proxy.setPullLabel(getNextPageTip());
            proxy.setReleaseLabel("释放加载数据");
            proxy.setRefreshingLabel("数据加载中...");
            proxy.setLastUpdatedLabel(label);
            // Same order on pull-up: the index grows first, then loadData reads it.
            changeNextPageArea();
            loadData();
        }
    }


}
