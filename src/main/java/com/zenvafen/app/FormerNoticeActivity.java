package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentV3;
import com.zenvafen.app.netdata.Formernotice;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.YZUtils;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.ui.AbsFragmentActivity;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Hosts the notice list fragment under the notice title.
 */
public class FormerNoticeActivity extends AbsFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new FormerNoticeFragement();
    }

    /**
     * Back always opens the main screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        YZUtils.goToMainActivity(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fragment;
    }

    @Override
    protected String getActivityTitle() {
        return "通知";
    }

    /**
     * Paged notice list. Each successful load replaces the shown rows with the returned page,
     * sorted newest first.
     */
    public static class FormerNoticeFragement extends AbsRefreshListViewFragmentV3<Formernotice.NoticeV2Response> {

        private NoticeV2Adapter adapter;
        private int pageSize = 15;
        private int pageIndex = 0;
        private List<Formernotice.NoticeV2Response.DataBean> nowDataList = new LinkedList<>();
        /**
         * Publish times must parse as longs, or sorting throws NumberFormatException.
         */
        private Comparator<Formernotice.NoticeV2Response.DataBean> comparator = new Comparator<Formernotice.NoticeV2Response.DataBean>() {
            @Override
            public int compare(Formernotice.NoticeV2Response.DataBean lhs, Formernotice.NoticeV2Response.DataBean rhs) {

                long lhs_1 = Long.parseLong(lhs.getPublishTime());
                long rhs_1 = Long.parseLong(rhs.getPublishTime());

                // Arguments are swapped so the larger time comes first, e.g. "200" sorts before
                // "150".
                return Long.compare(rhs_1, lhs_1);
            }
        };
        private String account;

        @Override
        protected void loadData() {
            showDialog();

            YZNetworkApiV3.INSTANCE.post(
                    null,
                    new Formernotice.NoticeV2Request(
                            MainApplication.getInstance().getOASystemId(),
                            new Formernotice.NoticeV2Param(
                                    DataManager.getDBUserInfo().getUserId(),
                                    pageIndex,
                                    pageSize
                            )
                    ),
                    new TypeToken<ResponseV3<Formernotice.NoticeV2Response>>() {
                    },
                    callbackProxy,
                    bindDestroyViewEvent()
            );
        }

        @Override
        protected void changeNextPageArea() {
            // Only advances the page index. No request is made here.
            pageIndex++;
        }

        /**
         * Refresh clears the rows, restarts at page 0 and reloads.
         */
        @Override
        protected void changeFrontPageArea() {
            adapter.clearData();
            pageIndex = 0;
            loadData();
        }

        @Override
        protected ICallbackListener<Formernotice.NoticeV2Response> getICallbackListener() {
            return new ICallbackListener<Formernotice.NoticeV2Response>() {
                @Override
                public void onSuccess(Formernotice.NoticeV2Response bean) {
                    if (bean != null) {
                        List<Formernotice.NoticeV2Response.DataBean> notifyList = bean.getData();
                        // A null or empty page leaves the current rows untouched.
                        if (notifyList != null && notifyList.size() > 0) {
                            Collections.sort(notifyList, comparator);

                            // Rows are replaced rather than appended, so only the latest page's
                            // items are shown.
                            nowDataList.clear();
                            nowDataList.addAll(notifyList);
                            adapter.setSrcData(nowDataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastFactory.showTextLongToast(mContext, throwable.getMessage());
                }
            };
        }

        /**
         * Reloads the current page every time the fragment is shown.
         */
        @Override
        protected void onShow() {
            super.onShow();
            loadData();
        }

        @Override
        protected void doInitView(View root) {
            adapter = new NoticeV2Adapter(mContext);
            UserInfo dbUserInfo = DataManager.getDBUserInfo();
            account = dbUserInfo.getAccount();
        }

        @Override
        protected AdapterView.OnItemClickListener getOnItemClickListener() {
            return new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions run one ahead of adapter indexes, so position n reads item
                    // n-1.
                    Formernotice.NoticeV2Response.DataBean notice = adapter.getSrcItem(position - 1);

                    // Marks the notice read locally before opening the detail, so the row shows as
                    // read when redrawn.
                    notice.setStatus("1");
                    startActivity(new Intent(mContext, NoticeDetailV2Activity.class)
                            .putExtra("KEY_NOTICE", notice));

                }
            };
        }

        @Override
        protected SuperSimpleAdapter<Formernotice.NoticeV2Response.DataBean> getAdapter() {
            return adapter;
        }

        /**
         * Row adapter showing the title's first character as a badge, the title, the formatted
         * time, a cycling badge color and the read state.
         */
        public static class NoticeV2Adapter extends SuperSimpleAdapter<Formernotice.NoticeV2Response.DataBean> {


            private static int[] colors = {R.drawable.bg_msg_circle1, R.drawable.bg_msg_circle2, R.drawable.bg_msg_circle3};
            private boolean transparent;

            public void setBgTransparent(boolean transparent) {
                this.transparent = transparent;
            }

            NoticeV2Adapter(Context context) {
                // These view ids include the read-status label. The layout-taking constructor
                // omits it.
                super(context, R.layout.item_notice, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time,R.id.logo_layout,R.id.hasReadMsg});

            }

            public NoticeV2Adapter(Context context, @LayoutRes int layout) {
                super(context, layout, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time, R.id.logo_layout});
            }

            @Override
            protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, Formernotice.NoticeV2Response.DataBean data, int position) {
                super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
                if (transparent) {
                    convertView.setBackgroundResource(android.R.color.transparent);
                }
                ((TextView) viewHolder.get(R.id.tv_logo)).setText(data.getTitle().substring(0, 1));
                ((TextView) viewHolder.get(R.id.tv_title)).setText(data.getTitle());
                ((TextView) viewHolder.get(R.id.tv_time)).setText(TimeFormatUtil.yMdHm.format(new Date(Long.parseLong(data.getPublishTime()))));
                // Badge background cycles through the three drawables by row position, e.g.
                // position 4 uses index 1.
                int colorIndex = position % 3;
                viewHolder.get(R.id.logo_layout).setBackgroundResource(colors[colorIndex]);

                TextView hasReadTv = (TextView) viewHolder.get(R.id.hasReadMsg);
                hasReadTv.setVisibility(View.VISIBLE);

                // Status "0" means unread. Any other value, including null, shows as read.
                if ("0".equals(data.getStatus())) {
                    hasReadTv.setTextColor(Color.RED);
                    hasReadTv.setText("未读");

                } else {
                    hasReadTv.setTextColor(Color.GRAY);
                    hasReadTv.setText("已读");
                }
            }
        }
    }


}
