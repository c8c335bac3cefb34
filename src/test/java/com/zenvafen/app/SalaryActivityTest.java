/*
 * Walks the salary screen as teacher01, opened through its app item. It checks the recent view
 * with last month's payslip, then the past view with a row per year followed by its months, then a
 * month's details screen. Last month is computed in the Asia/Shanghai zone, so the expected
 * heading does not depend on the host's time zone.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.netdata.GetSalaryByAccountAndTime.GetSalaryByAccountAndTimeResponse.DatasBean.MonthlyBean.SalarysBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SalaryActivityTest {

    @Test
    public void recentMonthThenPastYearsWithTotalsThenOneMonthsDetails() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        SalaryActivity salary = Apps.open(AppItem.Text.APP_SALARY, SalaryActivity.class);
        ListView list = (ListView) salary.findViewById(R.id.salaryInfoListView);
        // The adapter can be unset until data arrives, so it is null-checked before its count is
        // read.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // recent: last month's payslip, item by item down to the net total
        YearMonth last = YearMonth.now(ZoneId.of("Asia/Shanghai")).minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", ((TextView) salary.findViewById(R.id.salaryCondition)).getText().toString());
        // Nine pay-item rows, with the net total last, at index 8.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("实发合计", Apps.text(list.getAdapter(), 8, list, R.id.salaryName));

        // past: a row per year, then its months with the totals
        salary.findViewById(R.id.thePastSalary).performClick();
        assertEquals("往期工资", ((TextView) salary.findViewById(R.id.salaryCondition)).getText().toString());
        int months = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adds up each row's view type, so the sum counts the months only if year rows have
            // type 0 and month rows type 1.
            months += list.getAdapter().getItemViewType(i);
        }
        assertTrue(months == 35 || months == 36);   // paid on the 10th: three years back from today
        assertTrue(Apps.text(list.getAdapter(), 0, list, R.id.salaryYear).endsWith("年"));
        assertTrue(Apps.text(list.getAdapter(), 1, list, R.id.realSalary).startsWith("实发合计:"));
        assertTrue(Apps.text(list.getAdapter(), 1, list, R.id.shouldSalary).startsWith("应发合计:"));

        // Row 1 is the first month under the top year, and clicking it starts the details screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        SalaryDetailsActivity detailsScreen = Apps.started(salary, SalaryDetailsActivity.class);
        @SuppressWarnings("unchecked")
        List<SalarysBean> items = (List<SalarysBean>) detailsScreen.getIntent().getSerializableExtra(SalaryDetailsActivity.SALARYDETAILS_DATA);
        assertEquals(9, ((ListView) detailsScreen.findViewById(R.id.salaryInfoListView)).getAdapter().getCount());
        assertEquals("基础工资", items.get(0).getWageItem());
        // Runs the main looper's remaining work before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
