/*
 * Shows a list of salary entries supplied by the caller. The static launcher puts the list into
 * the Intent as a serializable extra, and init reads it back under the same key and feeds it to
 * the adapter borrowed from SalaryActivity.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import butterknife.Bind;

import com.zenvafen.app.netdata.GetSalaryByAccountAndTime;
import com.zenvafen.lib.ui.AppBackTitleActivity;

import java.io.Serializable;
import java.util.List;

public class SalaryDetailsActivity extends AppBackTitleActivity {

    @Bind(R.id.salaryInfoListView)
    ListView salaryInfoListView;

    public static final String SALARYDETAILS_DATA = "salarydetails_data";

    public static void goToSalaryDetailsActivity(Context mContext, List<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean> temDatas) {
        Intent mIntent = new Intent(mContext, SalaryDetailsActivity.class);
        // The cast needs the given List implementation to be Serializable, as ArrayList is;
        // otherwise it throws ClassCastException.
        mIntent.putExtra(SALARYDETAILS_DATA, (Serializable) temDatas);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_salary_details;
    }

    @Override
    protected void init() {
        List<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean> temDatas = (List<GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean>) getIntent().getSerializableExtra(SALARYDETAILS_DATA);
        SalaryActivity.MRecentSalaryAdapter adapter = new SalaryActivity.MRecentSalaryAdapter(this);
        // The adapter is attached before its data is set, so the notifyDataSetChanged call below
        // is what makes the list redraw with the entries.
        salaryInfoListView.setAdapter(adapter);
        adapter.setSrcData(temDatas);
        adapter.notifyDataSetChanged();
    }
}
