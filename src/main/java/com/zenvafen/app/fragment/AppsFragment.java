/*
 * Shows app shortcuts split into six groups, each a GridView under a header label, below an image
 * banner. initView reads the user's groups from Setting, fills each non-empty grid through
 * setValue, and registers a broadcast receiver. Clicking a shortcut clears its "new" flag in the
 * DB_PUSH_TYPE preferences and launches the item's intent. The adapters read the same preferences
 * to show or hide a badge, so a broadcast calls update to refresh them, and onDestroyView
 * unregisters the receiver.
 */
package com.zenvafen.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.app.MainApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.fragment.AppFragment;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.util.Arrays;
import java.util.List;

public class AppsFragment extends AppFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_apps;
    }

    @Bind({R.id.oaAppGv})
    GridView oaAppGv;
    @Bind(R.id.myAppGv)
    GridView myAppGv;
    @Bind(R.id.myBooks)
    GridView myBooks;
    @Bind(R.id.myConsult)
    GridView myConsult;
    @Bind(R.id.myLearn)
    GridView myLearn;
    @Bind(R.id.myNetwork)
    GridView myNetwork;
    @Bind(R.id.work)
    TextView oa;
    @Bind(R.id.common)
    TextView common;
    @Bind(R.id.learn)
    TextView learn;
    @Bind(R.id.network)
    TextView network;
    @Bind(R.id.books)
    TextView books;
    @Bind(R.id.consult)
    TextView consult;

    @Bind(R.id.banner_guide_content)
    BGABanner mContentBanner;

    private void initViewPager() {
        // The banner height is the screen width scaled by 375/720; a 1080-pixel-wide screen gives
        // 1080 * 375 / 720 = 562.5, truncated to 562 below.
        float adViewpagerHeight = MainApplication.getInstance().getScreenWidth() * 375.0f / 720;

        mContentBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) adViewpagerHeight));
        mContentBanner.setData( R.drawable.home_top_slide1, R.drawable.home_top_slide2, R.drawable.home_top_slide3);

    }

    private SharedPreferences sharedPreferences;
    private UpdateAppIconReceiver updateAppIconReceiver;

    @Override
    protected void initView(View viewOpera) {
        // For the jgxt school type the six group headers get replacement labels; other types keep
        // the layout's text.
        if(Setting.getInstance().getSCHOOL_TYPE() == SCHOOL_TYPE.jgxt) {
            common.setText("常用");
            oa.setText("办公");
            consult.setText("资讯");
            learn.setText("学习");
            books.setText("图书");
            network.setText("网络");
        }
        sharedPreferences = mContext.getSharedPreferences("DB_PUSH_TYPE", Context.MODE_PRIVATE);
        UserInfo userInfo = DataManager.getDBUserInfo();
        Setting setting = Setting.getInstance();
        // With no item groups for this user type the method returns here, so the grids, the
        // receiver and the banner are all left uninitialized.
        if (setting.getAppItems(userInfo.getUserType()).length == 0) {
            return;
        }
        initAppItemGridView(userInfo, setting);

        updateAppIconReceiver = new UpdateAppIconReceiver();
        updateAppIconReceiver.registerReceiver(mContext);
        initViewPager();

    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onDestroyView() {

        // the receiver is only created when there are app items
        if (updateAppIconReceiver != null) {
            updateAppIconReceiver.unregisterReceiver(mContext);
        }

        super.onDestroyView();
    }

    private void initAppItemGridView(UserInfo userInfo, final Setting setting) {
        // Index i selects both this grid and the i-th item group, and an empty group hides the
        // header at the same position (oa, common, consult, learn, books, network), so this order
        // must match the order of getAppItems, which needs at least six groups.
        GridView[] appGridView = new GridView[]{oaAppGv, myAppGv, myConsult, myLearn, myBooks, myNetwork};
        for (int i = 0; i < appGridView.length; i++) {
            final GridView gridView = appGridView[i];
            final List<AppItem> items = Arrays.asList(setting.getAppItems(userInfo.getUserType())[i]);

            // An empty group hides only its header TextView; its grid gets no adapter or click
            // listener.
            if (i == 0 && items.size() == 0) {
                oa.setVisibility(View.GONE);
                continue;
            } else if (i == 1 && items.size() == 0) {
                common.setVisibility(View.GONE);
                continue;
            } else if (i == 2 && items.size() == 0) {
                consult.setVisibility(View.GONE);
                continue;
            } else if (i == 3 && items.size() == 0) {
                learn.setVisibility(View.GONE);
                continue;
            } else if (i == 4 && items.size() == 0) {
                books.setVisibility(View.GONE);
                continue;
            } else if (i == 5 && items.size() == 0) {
                network.setVisibility(View.GONE);
                continue;
            }

            setValue(items, gridView, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppItem appItem = items.get(position);
                    Intent intent = setting.getIntent(getActivity(), appItem);
                    // The click is ignored when there is no intent, or when it has neither a
                    // target class name nor an action; by operator precedence an intent with only
                    // an action still launches.
                    if (intent == null || (intent.getComponent() == null || TextUtils.isEmpty(intent.getComponent().getClassName())) && TextUtils.isEmpty(intent.getAction())) {
                        return;
                    }
                    // The badge flag is cleared before launching, so it stays cleared even if
                    // startActivity throws; the exception's message is then shown as a long toast.
                    updateValue(appItem.getText());
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastFactory.showTextLongToast(mContext, e.getMessage());
                    }
                }

                // Flags are keyed by the item's display text; a set flag is written false and this
                // grid's adapter is refreshed so updateNewIcon hides the badge. Other grids
                // showing the same text are not refreshed here.
                private void updateValue(String text) {
                    boolean hasNew = sharedPreferences.getBoolean(text, false);
                    if (hasNew) {
                        sharedPreferences.edit().putBoolean(text, false).apply();
                        BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void setValue(List<AppItem> items, GridView gridview, AdapterView.OnItemClickListener itemClickListener) {
        BaseAdapter adapter;
        // OAAdapter is chosen only for the first grid and only for the yunzai and yunzaiUniversity
        // school types; every other grid gets SquareAdapter.
        if (gridview == oaAppGv &&
                (MainApplication.getSchoolType() == SCHOOL_TYPE.yunzai || MainApplication.getSchoolType() == SCHOOL_TYPE.yunzaiUniversity)) {
            adapter = new OAAdapter(mContext, items);
        } else {
            adapter = new SquareAdapter(mContext, items);
        }
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(itemClickListener);
    }

    /**
     * Refreshes at most one adapter: oaAppGv's, or myAppGv's when oaAppGv has none. Because
     * OAAdapter extends SquareAdapter, the first branch handles either kind; the null checks skip
     * work once unbind has cleared the fields.
     */
    public void update() {
        if (oaAppGv != null) {
            ListAdapter adapter = oaAppGv.getAdapter();
            if (adapter == null && myAppGv != null) {
                adapter = myAppGv.getAdapter();
            }
            if (adapter instanceof SquareAdapter) {
                SquareAdapter squareAdapter = (SquareAdapter) adapter;
                squareAdapter.notifyDataSetChanged();
            } else if (adapter != null) {
                OAAdapter oaAdapter = (OAAdapter) adapter;
                oaAdapter.notifyDataSetChanged();
            }
        } else if (myAppGv != null) {
            SquareAdapter squareAdapter = (SquareAdapter) myAppGv.getAdapter();
            squareAdapter.notifyDataSetChanged();
        }
    }

    private static class OAAdapter extends SquareAdapter {

        OAAdapter(Context context, List<AppItem> srcData) {
            super(context, R.layout.item_oa, srcData);
        }

        /**
         * Left empty so item_oa cells keep their layout size instead of becoming screen-quarter
         * squares.
         */
        @Override
        protected void resetSize(View convertView) {
        }
    }

    private static class SquareAdapter extends SuperSimpleAdapter<AppItem> {

        private SharedPreferences sharedPreferences;
        private int width;

        SquareAdapter(Context context, @LayoutRes int layoutId, List<AppItem> srcData) {
            super(context, layoutId, null, new int[]{R.id.icon, R.id.text, R.id.newIcon});
            setSrcData(srcData);
            // A cell side is a quarter of the screen width, e.g. 1080 >> 2 = 270 pixels. The
            // preferences are the same DB_PUSH_TYPE file the fragment's click handler writes,
            // which is how a cleared flag shows up after notifyDataSetChanged.
            width = MainApplication.getInstance().getScreenWidth() >> 2;
            sharedPreferences = context.getSharedPreferences("DB_PUSH_TYPE", Context.MODE_PRIVATE);
        }

        SquareAdapter(Context context, List<AppItem> srcData) {
            super(context, R.layout.item_square, null, new int[]{R.id.icon, R.id.text, R.id.newIcon});
            setSrcData(srcData);
            width = MainApplication.getInstance().getScreenWidth() >> 2;
            sharedPreferences = context.getSharedPreferences("DB_PUSH_TYPE", Context.MODE_PRIVATE);
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, AppItem data, int position) {
            // Views may be reused, so the badge is reset to hidden before updateNewIcon sets it
            // from the flag stored under the item's text.
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
            ImageView icon = (ImageView) viewHolder.get(R.id.icon);
            TextView text = (TextView) viewHolder.get(R.id.text);
            View newIcon = viewHolder.get(R.id.newIcon);
            icon.setImageResource(data.getIcon());
            text.setText(data.getText());
            newIcon.setVisibility(View.GONE);
            updateNewIcon(data.getText(), newIcon);
            resetSize(convertView);
        }

        private void updateNewIcon(String text, View newIcon) {
            boolean hasNew = sharedPreferences.getBoolean(text, false);
            if (hasNew) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Forces each cell to a width-by-width square.
         */
        protected void resetSize(View convertView) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
    }

    /**
     * Non-static so that onReceive can call the enclosing fragment's update for any broadcast
     * matching the filter registered below.
     */
    public class UpdateAppIconReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }

        public void registerReceiver(Context context) {
            try {
                LogUtil.e("AppsFragment", "注册pushReceiver");
                context.registerReceiver(this, new IntentFilter("com.zenvafen.yunplatform.receiver.PushServiceBroadcastReceiver.ACTION_UPDATE_APP_ICON"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void unregisterReceiver(Context context) {
            try {
                LogUtil.e("AppsFragment", "解绑pushReceiver");
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // catching it keeps a failed or repeated unregister from crashing onDestroyView.
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
