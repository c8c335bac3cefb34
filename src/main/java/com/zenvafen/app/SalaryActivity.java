/*
 * Shows salary records for the span from three years ago to now, fetched once when the screen
 * opens. The response is kept in internetData, and the radio group only changes how it is drawn.
 * Recent mode lists the wage items of the latest month and stores that year and month in MaxYear
 * and MaxMonth for the label. Past mode lists year headers with one row per month, and tapping a
 * month opens SalaryDetailsActivity with a copy of its items. checkedSalaryFlag picks the mode
 * that initListData builds after the request succeeds and after each radio change, and every
 * rebuild installs a fresh adapter.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.Abs2TypeAdapter;
import com.velsaza.adapter.SuperSimpleAdapter2;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.netdata.GetSalaryByAccountAndTime;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SalaryActivity extends AppBackTitleActivity {
    private static final String TAG = SalaryActivity.class.getSimpleName();

    /**
     * Written only by initRecentListView; while it is empty, the recent label falls back to the
     * text 往期工资.
     */
    private String MaxYear = "";
    private String MaxMonth = "";
    private int checkedSalaryFlag = 0;   //0 recent   1 past

    /**
     * Null until the request succeeds; both list builders check it, so a rebuild before then shows
     * an empty list.
     */
    private GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse internetData = null;

    private Dialog processDialog;

    @Bind(R.id.salaryCondition)
    TextView salaryCondition;
    @Bind(R.id.theSalaryLayout)
    RadioGroup theSalaryLayout;
    @Bind(R.id.salaryInfoListView)
    ListView salaryInfoListView;

    @Override
    protected int getContentView() {
        return R.layout.activity_salary;
    }

    @Override
    protected void init() {
        initView();
        initGetData();
    }

    private void initView() {
        theSalaryLayout.setOnCheckedChangeListener(new MRadioListener());
    }

    private void initGetData() {

        // The dialog is passed to post rather than shown here.
        processDialog = DialogFactory.createProgressDialog(this);

        // The request range runs from three years before now up to now, both in milliseconds from
        // getTimeMillis.
        YZNetworkApiV3.INSTANCE.post(processDialog,
                new GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeRequest(new GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeParam(
                        getTimeMillis(3), getTimeMillis(0)
                )),
                new TypeToken<ResponseV3<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse>>() {
                },
                new IDataCallbackListener<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse>() {
                    @Override
                    public void onSuccess(GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse bean) {
                        internetData = bean;
                        // Draws whichever mode is selected at the moment the response arrives.
                        initListData();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // internetData stays null on failure, so later radio changes only show
                        // empty lists.
                        ToastFactory.showTextShortToast(SalaryActivity.this, "请求数据异常");
                    }
                },
                new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                });


    }

    /**
     * @param oldYear number of years to go back from now
     * @return that point in time in milliseconds
     */
    @SuppressWarnings("deprecation")
    private long getTimeMillis(int oldYear) {
        Date mDate = new Date(System.currentTimeMillis());
        // getYear and setYear both count from 1900, so this moves back whole calendar years and
        // keeps the month, day and time; oldYear 0 yields the current moment.
        mDate.setYear(mDate.getYear() - oldYear);
        return mDate.getTime();
    }

    private void initListData(){
        // Only 0 and 1 are ever assigned to the flag, so one of the two builders always runs.
        if (checkedSalaryFlag == 0) {
            initRecentListView();
        } else if (checkedSalaryFlag == 1) {
            initPastListView();
        }
    }

    @SuppressWarnings("deprecation")
    private void initRecentListView() {
        // A new adapter replaces the old one, so nothing from the previous mode remains in the
        // list.
        MRecentSalaryAdapter adapter = new MRecentSalaryAdapter(this);
        salaryInfoListView.setAdapter(adapter);
        List<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean> temDatas = new ArrayList<>();

        if (internetData != null && internetData != null) {
            int maxYear = 0;
            for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean d : internetData.getDatas()) {
                // A year equal to or above the best so far resets maxMonth and rescans its months,
                // so the latest year wins in any list order.
                if (d.getYear() >= maxYear) {
                    maxYear = d.getYear();
                    MaxYear = String.valueOf(maxYear);
                    int maxMonth = 0;
                    for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean m : d.getMonthly()) {
                        int nowMonth = 0;
                        // A month that fails to parse counts as 0, which only wins while maxMonth
                        // is still 0.
                        try {
                            nowMonth = Integer.parseInt(m.getMonth());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (nowMonth >= maxMonth) {
                            maxMonth = nowMonth;
                            MaxMonth = String.valueOf(maxMonth);
                            // Clearing on each new best month leaves only the latest month's
                            // items: year Y with months 11 and 12, then year Y+1 with months 1 and
                            // 2, ends with the items of Y+1 month 2, MaxYear Y+1 and MaxMonth 2.
                            temDatas.clear();
                            for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean sb : m.getSalarys()) {
                                // Each item is rebuilt as a new SalarysBean from its wage item and
                                // money.
                                temDatas.add(new GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean(sb.getWageItem(), sb.getMoney()));
                            }
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(MaxYear))
            salaryCondition.setText("往期工资");
        else {
            // Label reads year 年 month 月, for example 2 月 after the trace above.
            String conStr = "" + MaxYear + "年" + MaxMonth + "月";
            salaryCondition.setText(conStr);
        }

        // Removes the past mode's click handler, because recent rows are wage items, not months.
        salaryInfoListView.setOnItemClickListener(null);
        adapter.setSrcData(temDatas);
        adapter.notifyDataSetChanged();
    }


    private void initPastListView() {
        final MPastSalaryAdapter adapter = new MPastSalaryAdapter(this);
        salaryInfoListView.setAdapter(adapter);

        if (internetData != null) {

            // Sorts internetData's own lists in place by their compareTo, so that order persists
            // for every later rebuild in either mode.
            Collections.sort(internetData.getDatas());

            for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean d : internetData.getDatas()) {

                // Each year adds one header row followed by its months as child rows, giving one
                // flat list in sorted order.
                adapter.add(adapter.new Group(new MPastSalaryAdapter.TitleData("" + d.getYear())));

                Collections.sort(d.getMonthly());

                for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean m : d.getMonthly()) {
                    adapter.add(adapter.new Child(m));
                }
            }
        }

        salaryInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast to Child relies on isEnabled letting only rows of view type 1 receive
                // taps.
                MPastSalaryAdapter.Child data = (MPastSalaryAdapter.Child) adapter.getItem(position);
                List<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean> temDatas = new ArrayList<>();
                for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean s : data.get().getSalarys()) {
                    // Money goes through String.valueOf, and every item is copied into the new
                    // list handed to SalaryDetailsActivity.
                    temDatas.add(new GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean(s.getWageItem(), String.valueOf(s.getMoney())));
                }
                SalaryDetailsActivity.goToSalaryDetailsActivity(SalaryActivity.this, temDatas);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class MRadioListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.theRecentSalary:
                    // Same label rule as initRecentListView, using the year and month that method
                    // found last.
                    if (TextUtils.isEmpty(MaxYear))
                        salaryCondition.setText("往期工资");
                    else {
                        String conStr = "" + MaxYear + "年" + MaxMonth + "月";
                        salaryCondition.setText(conStr);
                    }
                    checkedSalaryFlag = 0;
                    break;
                case R.id.thePastSalary:
                    salaryCondition.setText("往期工资");
                    checkedSalaryFlag = 1;
                    break;
            }
            // Rebuilds from the stored internetData without sending a new request.
            initListData();
        }
    }

    /**
     * Shows one wage item per row: its name in salaryName and its amount in salaryInfo.
     */
    public static class MRecentSalaryAdapter extends SuperSimpleAdapter2<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean> {

        public MRecentSalaryAdapter(Context mContext) {
            super(mContext, R.layout.item_salary_recent);
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean data, int position) {
            ((TextView) viewHolder.get(R.id.salaryName)).setText(data.getWageItem());
            ((TextView) viewHolder.get(R.id.salaryInfo)).setText(data.getMoney());
        }
    }

    private static class MPastSalaryAdapter extends Abs2TypeAdapter<MPastSalaryAdapter.TitleData, GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean> {

        @Override
        public boolean isEnabled(int position) {
            // Only rows of view type 1 are enabled, so year header rows cannot be tapped.
            return getItemViewType(position) == 1;
        }

        MPastSalaryAdapter(Context mContext) {
            super(mContext, R.layout.item_salary_past_group, R.layout.item_salary_past_child);
        }


        @Override
        protected void doChangeGroupValue(final com.velsaza.adapter.viewholder.ViewHolder viewHolder, Group data, int position) {

            ((TextView) viewHolder.getView(R.id.salaryYear)).setText(data.get().title + "年");
        }

        @Override
        protected void doChangeChildValue(com.velsaza.adapter.viewholder.ViewHolder viewHolder, Child data, int position) {
            // The first item named 实发合计 or 实发工资 sets the text and ends the loop; each non-matching
            // item before it blanks the field, so the field stays empty when nothing matches.
            for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean sb : data.get().getSalarys())
                if ("实发合计".equals(sb.getWageItem()) || "实发工资".equals(sb.getWageItem())) {
                    ((TextView) viewHolder.getView(R.id.realSalary)).setText("实发合计:" + sb.getMoney());
                    break;
                } else {
                    ((TextView) viewHolder.getView(R.id.realSalary)).setText("");
                }
            // Same rule for the items named 应发合计 or 应发工资, written to shouldSalary.
            for (GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean sb : data.get().getSalarys())
                if ("应发合计".equals(sb.getWageItem()) || "应发工资".equals(sb.getWageItem())) {
                    ((TextView) viewHolder.getView(R.id.shouldSalary)).setText("应发合计:" + sb.getMoney());
                    break;
                } else {
                    ((TextView) viewHolder.getView(R.id.shouldSalary)).setText("");
                }
            ((TextView) viewHolder.getView(R.id.salaryMonth)).setText(data.get().getMonth() + "月");
        }

        /**
         * Holds the year text for a header row; doChangeGroupValue appends 年 when it draws the
         * row.
         */
        static class TitleData {
            private String title;

            TitleData(String title) {
                this.title = title;
            }
        }
    }
}
