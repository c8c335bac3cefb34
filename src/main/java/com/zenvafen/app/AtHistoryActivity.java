/*
 * Shows a list of sign-in history entries inside a fragment hosted by the activity. Outside
 * isYanshiApp mode, the fragment pages through entries fetched with GetAttenAddrListParam for an
 * account and appends each page to its adapter as responses arrive. In isYanshiApp mode it builds
 * one entry from the intent's KEY_ extras without any network call and turns pulling off. Tapping
 * an entry opens AtHistoryDetailActivity with its picture, time and address.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.privoto.WebApi;
import com.privoto.param.GetAttenAddrListParam;
import com.privoto.response.GetAttenAddrListRoot;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentOld;
import com.zenvafen.lib.ui.AbsFragmentActivity;
import com.zenvafen.lib.utils.DisplayImageOptionsFactory;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.ToastFactory;

public class AtHistoryActivity extends AbsFragmentActivity {
    /**
     * Extra keys read only in isYanshiApp mode, where the whole intent's extras become the
     * fragment's arguments.
     */
    public static final String KEY_SIGN_NAME = "KEY_SIGN_NAME";
    public static final String KEY_SIGN_TIME = "KEY_SIGN_TIME";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_ADDRESS = "KEY_ADDRESS";

    @Override
    protected Fragment getFragment() {
        // The fragment checks the same mode again, so both checks must agree for the expected
        // arguments to be present.
        if (!MainApplication.getInstance().isYanshiApp()) {
            return AtHistoryFragment.newInstance(getIntent().getStringExtra("account"));
        } else {
            return AtHistoryFragment.newInstance(getIntent());
        }
    }

    @Override
    protected String getActivityTitle() {
        return "历史记录";
    }

    public static class AtHistoryFragment extends AbsRefreshListViewFragmentOld<GetAttenAddrListRoot> {

        private String account;
        private AtHistoryAdapter adapter;
        /**
         * Page size sent with each request; pageIndex comes from the base fragment.
         */
        private int pageSize = 15;

        public static AtHistoryFragment newInstance(String account) {
            Bundle args = new Bundle();
            args.putString("account", account);
            AtHistoryFragment fragment = new AtHistoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Passes the intent's extras straight through as arguments, so loadData can read the KEY_
         * values.
         */
        public static AtHistoryFragment newInstance(Intent intent) {
            AtHistoryFragment fragment = new AtHistoryFragment();
            fragment.setArguments(intent.getExtras());
            return fragment;
        }

        @Override
        protected void loadData() {
            if (!MainApplication.getInstance().isYanshiApp()) {
                showDialog();
                // Shows a dialog and posts the request; the result arrives through the base
                // fragment's callbackProxy.
                GetAttenAddrListParam pamrs = new GetAttenAddrListParam(account, pageIndex, pageSize);
                WebApi.startPostNetWork(getContext(), pamrs, GetAttenAddrListRoot.class, callbackProxy);
            } else {
                String address = getArguments().getString(KEY_ADDRESS);
                String signTime = getArguments().getString(KEY_SIGN_TIME);
                String signName = getArguments().getString(KEY_SIGN_NAME);
                String imagePath = getArguments().getString(KEY_IMAGE_PATH);
                // Builds a root holding one entry from the passed address, time and sign name, and
                // appends it. The image path is kept so the adapter can show a local picture.
                GetAttenAddrListRoot ra = GetAttenAddrListRoot.createGetAttenAddrListRoot(address, signTime, signName);
                adapter.appendSrcData(ra.getAttendances());
                adapter.setImagePath(imagePath);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected PullToRefreshBase.Mode getMode() {
            if (!MainApplication.getInstance().isYanshiApp()) {
                // PULL_FROM_END lets the user pull at the bottom to load the next page. A single
                // local entry has nothing to page, so pulling is off.
                return PullToRefreshBase.Mode.PULL_FROM_END;
            } else {
                return PullToRefreshBase.Mode.DISABLED;
            }
        }

        @Override
        protected ICallbackListener<GetAttenAddrListRoot> getICallbackListener() {
            return new ICallbackListener<GetAttenAddrListRoot>() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onSuccess(GetAttenAddrListRoot getAttenAddrListRoot) {
                    // Each page's entries are added after the ones already shown rather than
                    // replacing them.
                    adapter.appendSrcData(getAttenAddrListRoot.getAttendances());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<GetAttenAddrListRoot> request) {
                    // A failure only shows its message in a short toast and leaves the list as it
                    // was.
                    ToastFactory.showTextShortToast(mContext, errorResponse.getMessage());
                }
            };
        }

        @Override
        protected void doInitView(View root) {
            // account must be read and the adapter created before loadData runs, since the network
            // branch sends the account and the isYanshiApp branch writes into the adapter
            // directly.
            account = getArguments().getString("account");
            adapter = new AtHistoryAdapter(mContext);
            loadData();
        }

        @Override
        protected AdapterView.OnItemClickListener getOnItemClickListener() {
            return new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Click positions run one ahead of the adapter's items, so position 1 maps to
                    // the first entry.
                    GetAttenAddrListRoot.Attendances item = adapter.getSrcItem(position - 1);
                    AtHistoryDetailActivity.show(mContext, item.getPicUrl(), item.getSignTime(), item.getAddress());
                }
            };
        }

        @Override
        protected BaseAdapter getAdapter() {
            return adapter;
        }

        private static class AtHistoryAdapter extends SuperSimpleAdapter<GetAttenAddrListRoot.Attendances> {

            private String imagePath;

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            AtHistoryAdapter(Context context) {
                // Passes the four view ids to the base adapter; doViewConvertViewNotNull then
                // fetches those views from the view holder.
                super(context, R.layout.item_history, null, new int[]{R.id.img_iv, R.id.type_tv, R.id.time_tv, R.id.local_tv});
            }

            @Override
            protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, GetAttenAddrListRoot.Attendances data, int position) {
                super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
                ImageView img_iv = (ImageView) viewHolder.get(R.id.img_iv);
                TextView type_tv = (TextView) viewHolder.get(R.id.type_tv);
                TextView time_tv = (TextView) viewHolder.get(R.id.time_tv);
                TextView local_tv = (TextView) viewHolder.get(R.id.local_tv);
                // isYanshiApp 时优先显示本地图片
                if (MainApplication.getInstance().isYanshiApp()) {
                    if (TextUtils.isEmpty(imagePath)) {
                        ImageCache.getImage(data.getPicUrl(), img_iv, DisplayImageOptionsFactory.defaultOptions);
                    } else {
                        img_iv.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(imagePath));
                    }
                } else {
                    ImageCache.getImage(data.getPicUrl(), img_iv, DisplayImageOptionsFactory.defaultOptions);
                }
                type_tv.setText("签到类型:" + data.getSignName());
                time_tv.setText("时间:" + data.getSignTime());
                local_tv.setText("签到地点:" + data.getAddress());
            }
        }
    }
}
