/*
 * Shows a list of attendance sign-in history records. The activity supplies its title and hosts
 * LessonHistoryFragment. The fragment builds its adapter in doInitView and then calls loadData,
 * which shows a dialog and posts a request for the current pageIndex. The listener from
 * getICallbackListener dismisses that dialog, then either replaces the adapter rows with the
 * returned list or shows the error message in a toast. HistoryAdapter turns each record's course,
 * room and timestamps into labelled text.
 */
package com.zenvafen.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentV3;
import com.zenvafen.app.netdata.GetSignHistoryV2;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.ui.AbsFragmentActivity;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LessonHistoryV2Activity extends AbsFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new LessonHistoryFragment();
    }

    @Override
    protected String getActivityTitle() {
        return "查询考勤记录";
    }

    public static class LessonHistoryFragment extends AbsRefreshListViewFragmentV3<GetSignHistoryV2.GetSignHistoryV2Response> {

        private HistoryAdapter adapter;

        @Override
        protected void loadData() {
            DataManager.getDBUserInfo().getAccount();
            // The dialog opened here is dismissed in both onSuccess and onFailure.
            showDialog();
            // pageIndex comes from the refresh-list base class. The anonymous TypeToken subclass
            // keeps the full generic type ResponseV3<GetSignHistoryV2Response> so Gson can
            // deserialize the nested response.
            YZNetworkApiV3.INSTANCE.post(null
                    , new GetSignHistoryV2.GetSignHistoryV2Request(new GetSignHistoryV2.GetSignHistoryV2Param(pageIndex))
                    , new TypeToken<ResponseV3<GetSignHistoryV2.GetSignHistoryV2Response>>() {
                    }
                    , callbackProxy
                    , new ICallBackDisposable() {
                        @Override
                        public void callback(@NotNull Disposable disposable) {
                            // Hands the request's Disposable to the fragment's own collection
                            // instead of dropping it.
                            addDisposable(disposable);
                        }
                    });
        }

        @Override
        protected ICallbackListener<GetSignHistoryV2.GetSignHistoryV2Response> getICallbackListener() {
            return new ICallbackListener<GetSignHistoryV2.GetSignHistoryV2Response>() {
                @Override
                public void onSuccess(GetSignHistoryV2.GetSignHistoryV2Response dataBean) {
                    dismissDialog();
                    // Clearing before adding means each response replaces the shown rows rather
                    // than appending, so loading page 2 leaves only page 2's records. An empty
                    // list leaves the view empty.
                    adapter.clearData();
                    List<GetSignHistoryV2.GetSignHistoryV2Response.Data> dataList = dataBean.getList();
                    for (GetSignHistoryV2.GetSignHistoryV2Response.Data data : dataList) {
                        adapter.addSrcData(data);
                    }
                    // Without this call the ListView would keep drawing the old rows.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissDialog();
                    ToastFactory.showTextLongToast(mContext, e.getMessage());
                }
            };
        }

        @Override
        protected void doInitView(View contentView) {
            // The adapter must exist before loadData runs, because onSuccess writes into it and
            // getAdapter returns this same field.
            this.adapter = new HistoryAdapter(mContext);
            loadData();
        }

        @Override
        protected AdapterView.OnItemClickListener getOnItemClickListener() {
            // No item click listener is supplied for these rows.
            return null;
        }

        @Override
        protected BaseAdapter getAdapter() {
            return adapter;
        }

        private static class HistoryAdapter extends SuperSimpleAdapter<GetSignHistoryV2.GetSignHistoryV2Response.Data> {

            public HistoryAdapter(Context context) {
                // These view ids are the same ones that doViewConvertViewNotNull fetches through
                // viewHolder.get.
                super(context, R.layout.item_lesson_history_v2, null, new int[]{R.id.lessonName, R.id.address, R.id.time, R.id.signTime});
            }

            @Override
            protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, GetSignHistoryV2.GetSignHistoryV2Response.Data data, int position) {
                TextView lessonName = (TextView) viewHolder.get(R.id.lessonName);
                TextView address = (TextView) viewHolder.get(R.id.address);
                TextView time = (TextView) viewHolder.get(R.id.time);
                TextView signTime = (TextView) viewHolder.get(R.id.signTime);
                lessonName.setText("课程名称：" + data.getCourse());
                address.setText("上课教室：" + data.getAddress());
                // The start and end values are passed to Date(long) as milliseconds, formatted
                // with the Hm pattern, and joined with a hyphen into a single range.
                time.setText("上课时间：" + TimeFormatUtil.Hm.format(new Date(data.getStart())) + "-" + TimeFormatUtil.Hm.format(new Date(data.getEnd())));
                // Unlike the other three fields, the sign-in time gets no label prefix and uses
                // the full yMdHms pattern.
                signTime.setText(TimeFormatUtil.yMdHms.format(new Date(data.getSignTime())));
            }
        }
    }
}
