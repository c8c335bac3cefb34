/*
 * Shows the user's notices as a paged, refreshable list inside NoticeActivity and opens one in
 * NoticeDetailActivity when tapped. NoticeFragment builds its adapter in doInitView and requests
 * the page given by pageIndex each time it is shown. The success listener sorts that page newest
 * first and replaces the adapter's rows with it. changeFrontPageArea and changeNextPageArea move
 * pageIndex, which the next loadData sends with a page size of 15.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentV3;
import com.zenvafen.app.netdata.Notice;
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
import java.util.List;

public class NoticeActivity extends AbsFragmentActivity{

    @Override
    protected Fragment getFragment() {
        return new NoticeFragment();
    }

    @Override
    public void onBackPressed() {
        YZUtils.goToMainActivity(this);
    }

    @Override
    protected String getActivityTitle() {
        return "通知";
    }

    public static class NoticeFragment extends AbsRefreshListViewFragmentV3<Notice.NoticeResponse> {

        private String account;
        private NoticeAdapter adapter;
        private int pageSize = 15;

        /**
         * Orders by createDate descending: for dates 100 and 200, compare(100, 200) returns
         * Long.compare(200, 100), which is positive, so 200 comes first.
         */
        private Comparator<Notice.NoticeResponse.NotifyNormal> comparator =new Comparator<Notice.NoticeResponse.NotifyNormal>() {
            @Override
            public int compare(Notice.NoticeResponse.NotifyNormal lhs, Notice.NoticeResponse.NotifyNormal rhs) {
                return Long.compare(rhs.getCreateDate(), lhs.getCreateDate());
            }
        };

        @Override
        protected AdapterView.OnItemClickListener getOnItemClickListener() {
            return new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is shifted down by one before reading the adapter's
                    // data, so row 1 opens data item 0. The item goes to the detail screen as the
                    // "KEY_NOTICE" extra.
                    Notice.NoticeResponse.NotifyNormal notice = adapter.getSrcItem(position-1);
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    intent.putExtra("KEY_NOTICE", notice);
                    startActivity(intent);
                }
            };
        }

        @Override
        protected SuperSimpleAdapter<Notice.NoticeResponse.NotifyNormal> getAdapter() {
            // Returns null until doInitView has created the adapter.
            return adapter;
        }

        @Override
        protected void doInitView(View root) {
            // Each new view starts again at page 1.
            pageIndex=1;
            adapter = new NoticeAdapter(mContext);
            UserInfo dbUserInfo = DataManager.getDBUserInfo();
            account = dbUserInfo.getAccount();
        }

        @Override
        protected void onShow() {
            super.onShow();
            // Every time the fragment is shown, the current page is requested again.
            loadData();
        }

        @Override
        protected void loadData() {
            showDialog();
            // The request carries the OA system id, the stored user's type, pageIndex and
            // pageSize. The response is parsed as ResponseV3 of NoticeResponse and delivered to
            // callbackProxy, bound to the view's destroy event.
            YZNetworkApiV3.INSTANCE.post(null,
                    new Notice.NoticeRequest(MainApplication.getInstance().getOASystemId(),
                            new Notice.NoticeParam(DataManager.getDBUserInfo().getUserType(), pageIndex, pageSize)),
                    new TypeToken<ResponseV3<Notice.NoticeResponse>>() {
                    }, callbackProxy, bindDestroyViewEvent());
        }

        @Override
        protected void changeFrontPageArea() {
            // Keeps pageIndex at 1 or more, so stepping back from page 1 stays on page 1.
            if(pageIndex>1){
                pageIndex--;
            }
        }

        @Override
        protected void changeNextPageArea() {
            pageIndex++;
        }

        @Override
        protected ICallbackListener<Notice.NoticeResponse> getICallbackListener() {
            return new ICallbackListener<Notice.NoticeResponse>() {
                @Override
                public void onSuccess(Notice.NoticeResponse bean) {
                    if (bean != null){
                        List<Notice.NoticeResponse.NotifyNormal> notifyList = bean.getList();
                        // A null or empty page leaves the rows already shown untouched.
                        if(notifyList!=null && notifyList.size()>0){
                            // Sorting applies only within the page just received. Its items
                            // replace the ones shown, so a reload on coming back adds no rows.
                            Collections.sort(notifyList,comparator);
                            adapter.clearData();
                            for (Notice.NoticeResponse.NotifyNormal notice : notifyList) {
                                adapter.addSrcData(notice);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Failures only show a long toast with the throwable's message.
                    ToastFactory.showTextLongToast(mContext, throwable.getMessage());
                }
            };
        }

        public static class NoticeAdapter extends SuperSimpleAdapter<Notice.NoticeResponse.NotifyNormal> {

            private static int[] colors = {R.drawable.bg_msg_circle1, R.drawable.bg_msg_circle2,R.drawable.bg_msg_circle3};

            private boolean transparent;
            /**
             * Read each time a row is bound, so it applies to rows drawn after the call.
             */
            public void setBgTransparent(boolean transparent){
                this.transparent = transparent;
            }

            NoticeAdapter(Context context) {
                super(context, R.layout.item_notice, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time,R.id.logo_layout});
            }

            /**
             * Uses the same four view ids as the default constructor, so any layout passed must
             * contain tv_logo, tv_title, tv_time and logo_layout.
             */
            public NoticeAdapter(Context context, @LayoutRes int layout) {
                super(context, layout, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time,R.id.logo_layout});
            }

            @Override
            protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, Notice.NoticeResponse.NotifyNormal data, int position) {
                super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
                // After the base binding, the logo shows the title's first character, so an empty
                // title throws; the time is createDate in milliseconds formatted with
                // TimeFormatUtil.yMd.
                if(transparent){
                    convertView.setBackgroundResource(android.R.color.transparent);
                }
                ((TextView) viewHolder.get(R.id.tv_logo)).setText(data.getTitle().substring(0,1));
                ((TextView) viewHolder.get(R.id.tv_title)).setText(data.getTitle());
                ((TextView) viewHolder.get(R.id.tv_time)).setText(TimeFormatUtil.yMd.format(new Date(data.getCreateDate())));
                // Logo backgrounds cycle every three rows, e.g. position 4 gives 4 % 3 = 1 and
                // uses bg_msg_circle2.
                int i = position%3;
                viewHolder.get(R.id.logo_layout).setBackgroundResource(colors[i]);
            }
        }

    }
}
