/*
 * Logs in as a seeded student, opens the score screen through the app list and checks it against
 * the local server's data. The term picker should hold four terms and the list should start with
 * three courses. After the fourth term is picked, the list should show four courses, with the
 * first one's name, score and credit checked.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import com.zenvafen.app.common.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {

    @Test
    public void termsFillThePickerAndEachTermShowsItsScores() throws Exception {
        LoginActivityTest.login("student01", "123456");
        ScoreListActivity scores = Apps.open(AppItem.Text.APP_CHENGJI, ScoreListActivity.class);
        Spinner terms = (Spinner) scores.findViewById(R.id.termSpinner);
        ListView list = (ListView) scores.findViewById(R.id.listView);
        // Scores arrive from the server on a worker thread, so the counts are read only once the
        // list has filled.
        Wait.until(() -> list.getAdapter().getCount() > 0);
        assertEquals(4, terms.getAdapter().getCount());
        assertEquals(3, list.getAdapter().getCount());   // the newest term, picked first
        assertEquals("课程:操作系统", Apps.text(list.getAdapter(), 0, list, R.id.lessonNameTv));

        terms.setSelection(3);   // 2023-2024学年第一学期
        // The list is refilled for the picked term. Waiting for exactly four rows tells the new
        // answer apart from the three rows still shown.
        Wait.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("课程:高等数学(上)", Apps.text(list.getAdapter(), 0, list, R.id.lessonNameTv));
        assertEquals("成绩:82", Apps.text(list.getAdapter(), 0, list, R.id.scoreTv));
        assertEquals("学分:5", Apps.text(list.getAdapter(), 0, list, R.id.creditTv));
        ShadowLooper.idleMainLooper();
    }
}
