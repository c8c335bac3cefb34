/*
 * Gives a list screen paged by pulling: pulling down moves pageIndex back one page (never below
 * 0), pulling up moves it forward, and each pull then calls the subclass's loadData. initView
 * wires the pull-to-refresh list to the subclass's mode, adapter and click listener, and creates
 * the progress dialog behind showDialog and dismissDialog. Subclasses route load results through
 * callbackProxy, which ends the refresh animation, forwards to the listener from
 * getICallbackListener and hides the dialog.
 */
package com.zenvafen.lib.ui.fragment;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.lib.callback.ICallbackListener;
import com.zenvafen.lib.ui.R;
import com.zenvafen.lib.ui.util.DialogFactory;

/**
 * 带上下拉分页刷新的列表Fragment
 *
 * @param <T>
 */
public abstract class AbsRefreshListViewFragment<T> extends AppFragment {
    /**
     * Zero-based current page; changeFrontPageArea keeps it from going below 0, while
     * changeNextPageArea has no upper bound.
     */
    protected int pageIndex = 0;
    private Dialog progressDialog;
    private PullToRefreshListView listview;

    protected String getFrontPageTip() {
        return "查看上一页数据";
    }

    protected String getNextPageTip() {
        return "查看下一页数据";
    }

    @Override
    protected final void initView(View root) {
        // The dialog only exists once initView has run, so showDialog or dismissDialog called
        // before that hit a null field.
        progressDialog = DialogFactory.createProgressDialog(getActivity());
        listview = (PullToRefreshListView) root.findViewById(R.id.listview);
        // doInitView runs before getMode, getAdapter and getOnItemClickListener are read, so those
        // may rely on views or state it sets up.
        doInitView(root);
        listview.setMode(getMode());
        listview.setOnRefreshListener(new PullPushListener());
        listview.setAdapter(getAdapter());
        listview.setOnItemClickListener(getOnItemClickListener());
    }

    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    protected void showDialog() {
        progressDialog.show();
    }

    protected void dismissDialog() {
        progressDialog.dismiss();
    }

    /**
     * 初始化其余控件.
     *
     * @param root 根布局
     */
    protected abstract void doInitView(View root);

    protected abstract BaseAdapter getAdapter();

    protected abstract void loadData();

    private class PullPushListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current time, with date and abbreviated names, becomes the last-updated label
            // for this pull.
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            ILoadingLayout proxy = refreshView.getLoadingLayoutProxy();
            proxy.setPullLabel(getFrontPageTip());
            proxy.setReleaseLabel("释放加载数据");
            proxy.setRefreshingLabel("数据加载中...");
            proxy.setLastUpdatedLabel(label);
            // The page moves before loadData so that loadData reads the new pageIndex, e.g. 2
            // becomes 1, while 0 stays 0.
            changeFrontPageArea();
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            final ILoadingLayout proxy = refreshView.getLoadingLayoutProxy();
            proxy.setPullLabel(getNextPageTip());
            proxy.setReleaseLabel("释放加载数据");
            proxy.setRefreshingLabel("数据加载中...");
            proxy.setLastUpdatedLabel(label);
            // Unlike the pull-down path, the page always advances, e.g. 0 to 1 and then 1 to 2 on
            // the next pull.
            changeNextPageArea();
            loadData();
        }
    }


    /**
     * Pass this, not the subclass listener, to loaders: it stops the refresh header first, then
     * forwards success or failure, then dismisses the progress dialog in both cases.
     */
    protected ICallbackListener<T> callbackProxy = new ICallbackListener<T>() {
        @Override
        public void onSuccess(T t) {
            listview.onRefreshComplete();
            if (callbackListener != null) {
                callbackListener.onSuccess(t);
            }
            dismissDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            listview.onRefreshComplete();
            if (callbackListener != null) {
                callbackListener.onFailure(t);
            }
            dismissDialog();
        }
    };

    /**
     * Filled by a field initializer, so getICallbackListener runs while this class is being
     * constructed, before any subclass fields are set; a null result makes callbackProxy skip
     * forwarding.
     */
    private ICallbackListener<T> callbackListener = getICallbackListener();

    protected abstract ICallbackListener<T> getICallbackListener();

    public PullToRefreshListView getPullToRefreshListView() {
        return listview;
    }

    public ListView getInnerListView() {
        return listview.getRefreshableView();
    }

    @Override
    protected int getContentView() {
        return R.layout.refresh_listview;
    }

    protected void changeFrontPageArea() {
        if (pageIndex != 0) {
            pageIndex--;
        }
    }

    protected void changeNextPageArea() {
        pageIndex++;
    }
}
