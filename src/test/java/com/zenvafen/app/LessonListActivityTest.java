/*
 * Walks from the term's week list to one week's timetable. A student opens the lesson app and taps
 * the ninth week; the week screen started by that tap is checked for its title extra and its seven
 * weekday groups. Adapter position equals week number because position 0 is the pull list's
 * header. Group indexes below count from Monday as 0.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.netdata.QueryKcxx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonListActivityTest {

    @Test
    public void aTappedWeekShowsThatWeeksLessonsByWeekday() throws Exception {
        LoginActivityTest.login("student01", "123456");
        LessonListActivity weeks = Apps.open(AppItem.Text.APP_LESSON, LessonListActivity.class);
        ListView list = ((LessonListActivity.LessonListFragment) weeks.getSupportFragmentManager().getFragments().get(0)).getInnerListView();
        Wait.until(() -> list.getAdapter().getCount() == 20 + 2);   // the term's weeks, between the pull list's header and footer
        assertEquals("第9周", Apps.text(list.getAdapter(), 9, list, R.id.text));

        // Builds the row view and clicks it with position and id 9, which sends the tap to the
        // list's item-click listener.
        list.performItemClick(list.getAdapter().getView(9, null, list), 9, 9);
        LessonListByWeekActivity week = Apps.started(weeks, LessonListByWeekActivity.class);
        assertEquals("第9周", week.getIntent().getStringExtra(LessonListByWeekActivity.Companion.getKEY_TITLE()));
        ExpandableListView days = (ExpandableListView) week.findViewById(R.id.listView);
        ExpandableListAdapter adapter = days.getExpandableListAdapter();
        // Waits until the adapter holds seven day groups, one per weekday.
        Wait.until(() -> adapter.getGroupCount() == 7);

        assertEquals("周一", title(adapter, 0, days));
        // Monday holds two lessons.
        assertEquals(2, adapter.getChildrenCount(0));
        // weeks 9 to 16: 职业生涯规划 has taken 形势与政策's place on Thursday
        assertEquals("职业生涯规划", ((QueryKcxx.QueryKcxxResponse.Data) adapter.getChild(3, 1)).getKcName());
        // A day without lessons still gets a group, and its title marks it as empty.
        assertEquals("周六 (没课)", title(adapter, 5, days));
    }

    /**
     * Builds a fresh, collapsed group view and reads its title text.
     */
    private static String title(ExpandableListAdapter adapter, int group, ExpandableListView parent) {
        return ((TextView) adapter.getGroupView(group, false, null, parent).findViewById(R.id.title)).getText().toString();
    }
}
