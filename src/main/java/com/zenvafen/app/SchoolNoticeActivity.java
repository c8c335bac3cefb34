/*
 * Hosts a refreshable list fragment of notices for the current user. Each time the fragment is
 * shown it posts a paged notice request, and the success handler sorts the returned notices newest
 * first and replaces the adapter's rows. Tapping a row opens NoticeDetailActivity with that
 * notice. Back returns to the main activity rather than to the previous screen. A nested adapter
 * renders each notice as a coloured one-letter badge, a title and a formatted date.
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
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.common.PackageType;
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

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SchoolNoticeActivity extends AbsFragmentActivity {
    @Override
    protected Fragment getFragment() {
        return new SchoolNoticeFragment();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen directly; it navigates to the main activity through
        // YZUtils.
        YZUtils.goToMainActivity(this);
    }

    @Override
    protected String getActivityTitle() {
        return "通知";
    }

    public static class SchoolNoticeFragment extends AbsRefreshListViewFragmentV3<Notice.NoticeResponse> {
        private String account;
        /**
         * Holds NoticeActivity's notice adapter, which is created in doInitView; getAdapter and
         * the click listener both read it.
         */
        private NoticeActivity.NoticeFragment.NoticeAdapter adapter;
        /**
         * Number of notices asked for per request.
         */
        private int pageSize = 15;

        // Newest notices first
        private Comparator<Notice.NoticeResponse.NotifyNormal> comparator = new Comparator<Notice.NoticeResponse.NotifyNormal>() {

            @Override
            public int compare(Notice.NoticeResponse.NotifyNormal lhs, Notice.NoticeResponse.NotifyNormal rhs) {
                // Comparing rhs to lhs reverses the natural order: for lhs dated 100 and rhs dated
                // 200 the result is positive, so the one dated 200 sorts first.
                return Long.compare(rhs.getCreateDate(), lhs.getCreateDate());
            }
        };

        @Override
        protected AdapterView.OnItemClickListener getOnItemClickListener() {
            return new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list's header row shifts positions by one
                    Notice.NoticeResponse.NotifyNormal notice = adapter.getSrcItem(position - 1);
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    intent.putExtra("KEY_NOTICE", notice);
                    startActivity(intent);
                }
            };
        }

        @Override
        protected SuperSimpleAdapter<Notice.NoticeResponse.NotifyNormal> getAdapter() {
            return adapter;
        }

        @Override
        protected void doInitView(View root) {
            // Created here rather than at declaration, so anything that calls getAdapter relies on
            // view setup having run first.
            adapter = new NoticeActivity.NoticeFragment.NoticeAdapter(mContext);
            UserInfo dbUserInfo = DataManager.getDBUserInfo();
            account = dbUserInfo.getAccount();
        }

        @Override
        protected void onShow() {
            super.onShow();
            // Reloads on every show, so returning to the screen refreshes the list.
            loadData();
        }

        @Override
        protected void loadData() {
            // The page number sent is one above the inherited pageIndex, so pageIndex 0 asks for
            // page 1 of 15 notices; results arrive through callbackProxy.
            showDialog();
            YZNetworkApiV3.INSTANCE.post(null, new Notice.NoticeRequest(PackageType.JGXT.getOASystemId(), new Notice.NoticeParam(DataManager.getDBUserInfo().getUserType(), pageIndex + 1, pageSize)), new TypeToken<ResponseV3<Notice.NoticeResponse>>() {
                    },
                    callbackProxy, new ICallBackDisposable() {
                        @Override
                        public void callback(@NotNull Disposable disposable) {
                            // Registers the request's Disposable with the fragment so it is
                            // tracked alongside the fragment's other requests.
                            addDisposable(disposable);
                        }
                    });
        }

        @Override
        protected ICallbackListener<Notice.NoticeResponse> getICallbackListener() {
            return new ICallbackListener<Notice.NoticeResponse>() {
                @Override
                public void onSuccess(Notice.NoticeResponse bean) {
                    if (bean != null) {
                        List<Notice.NoticeResponse.NotifyNormal> notifyList = bean.getList();
                        // A null bean or a null or empty list leaves the current rows untouched.
                        if (notifyList != null && notifyList.size() > 0) {
                            Collections.sort(notifyList, comparator);
                            // Clearing before re-adding makes each successful load replace the
                            // rows instead of appending to them.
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
                    // Errors only show the throwable's message as a long toast, and the list keeps
                    // its previous contents.
                    ToastFactory.showTextLongToast(mContext, throwable.getMessage());
                }
            };
        }

        public static class NoticeAdapter extends SuperSimpleAdapter<Notice.NoticeResponse.NotifyNormal> {
            private static int[] colors = {R.drawable.bg_msg_circle1,
                    R.drawable.bg_msg_circle2,
                    R.drawable.bg_msg_circle3};

            /**
             * When set, each row's background is made transparent; the flag is applied again on
             * every bind.
             */
            private boolean transparent;

            public void setBgTransparent(boolean transparent) {
                this.transparent = transparent;
            }

            NoticeAdapter(Context context) {
                // The id array lists the views the ViewHolder exposes; no source keys are given
                // because binding is done by hand below.
                super(context, R.layout.item_notice, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time, R.id.logo_layout});
            }

            public NoticeAdapter(Context context, @LayoutRes int layout) {
                super(context, layout, null, new int[]{R.id.tv_logo, R.id.tv_title, R.id.tv_time, R.id.logo_layout});
            }

            @Override
            protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, Notice.NoticeResponse.NotifyNormal data, int position) {
                super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
                if (transparent) {
                    convertView.setBackgroundResource(android.R.color.transparent);
                }
                ((TextView) viewHolder.get(R.id.tv_logo)).setText(data.getTitle().substring(0, 1));
                ((TextView) viewHolder.get(R.id.tv_title)).setText(data.getTitle());
                ((TextView) viewHolder.get(R.id.tv_time)).setText(TimeFormatUtil.yMd.format(new Date(data.getCreateDate())));
                // The badge colour cycles through the three drawables by row position: position 4
                // gives 4 % 3 = 1, the second drawable.
                int i = position % 3;
                viewHolder.get(R.id.logo_layout).setBackgroundResource(colors[i]);
            }
        }
    }
}
