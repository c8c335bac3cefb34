/*
 * Base fragment for a pull-to-refresh list paged by a page number that starts at 1. Pulling down
 * steps back a page, pulling up steps forward, and both then call loadData. initView is final and
 * fixes the setup order, while subclasses supply the adapter, click listener, loader and result
 * listener. Requests should report to callbackProxy, which ends the refresh animation, forwards
 * the result to the subclass's listener and closes the progress dialog on both success and
 * failure.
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
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.R;
import com.zenvafen.lib.ui.fragment.AppFragment;
import com.zenvafen.lib.ui.util.DialogFactory;

public abstract class AbsRefreshListViewFragmentOld<T> extends AppFragment {

    private PullToRefreshListView listview;
    private Dialog progressDialog;
    protected int pageIndex = 1;

    protected String getFrontPageTip() {
        return "查看上一页数据";
    }

    protected String getNextPageTip() {
        return "查看下一页数据";
    }

    @Override
    protected final void initView(View root) {
        // The dialog exists before doInitView runs, so subclasses may call showDialog from there.
        progressDialog = DialogFactory.createProgressDialog(getActivity());
        listview = (PullToRefreshListView) root.findViewById(R.id.listview);
        // Runs after the list view is found and before the adapter is attached, so a subclass can
        // create its adapter here and already use getPullToRefreshListView.
        doInitView(root);
        listview.setMode(getMode());
        listview.setOnRefreshListener(new PullPushListener());
        listview.setAdapter(getAdapter());
        listview.setOnItemClickListener(getOnItemClickListener());
    }

    /**
     * Both pull directions are on by default; a subclass can override this to allow only one.
     */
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

    protected ICallbackListener<T> callbackProxy = new ICallbackListener<T>() {

        @Override
        public void onSuccess(String str) {
            listview.onRefreshComplete();
            // With no subclass listener the result is dropped, but the refresh still ends and the
            // dialog still closes.
            if (callbackListener != null)
                callbackListener.onSuccess(str);
            dismissDialog();
        }

        @Override
        public void onSuccess(T t) {
            listview.onRefreshComplete();
            if (callbackListener != null)
                callbackListener.onSuccess(t);
            dismissDialog();
        }

        @Override
        public void onFailure(ErrorResponse errorResponse, Request<T> request) {
            listview.onRefreshComplete();
            if (callbackListener != null)
                callbackListener.onFailure(errorResponse, request);
            dismissDialog();
        }
    };

    /**
     * Runs as a field initializer while this class is constructed, before any subclass field is
     * set, so getICallbackListener must not rely on subclass fields; it is called once and the
     * result kept.
     */
    private ICallbackListener<T> callbackListener = getICallbackListener();

    /**
     * Page 3 becomes 2, while page 1 stays 1, so pulling down on the first page reloads it.
     */
    protected void changeFrontPageArea() {
        if (pageIndex != 1)
            pageIndex--;
    }

    /**
     * 获取下一页数据时默认用这个，子类有需要再改
     */
    protected void changeNextPageArea() {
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
            // Shows the current date and time, abbreviated, as the last-updated text.
            String label = DateUtils.formatDateTime(mContext,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            ILoadingLayout proxy = refreshView.getLoadingLayoutProxy();
            proxy.setPullLabel(getFrontPageTip());
            proxy.setReleaseLabel("释放加载数据");
            proxy.setRefreshingLabel("数据加载中...");
            proxy.setLastUpdatedLabel(label);
            // The page changes before loadData so the loader reads the new pageIndex.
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
            // Moves forward one page, for example from 1 to 2, before loadData reads it.
            changeNextPageArea();
            loadData();
        }
    }


}
