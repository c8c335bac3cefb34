/*
 * Checks the exam room list for both roles, opening it each time through Apps.open as a tap in the
 * app grid does. A student sees the class's four exams, with the invigilator field hidden. An
 * office user sees the two exams they invigilate, with the invigilators named.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zenvafen.app.common.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaochangListActivityTest {

    @Test
    public void aStudentSeesTheClassExamsAndATeacherTheOnesToInvigilate() throws Exception {
        LoginActivityTest.login("student01", "123456");
        ListView student = list(Apps.open(AppItem.Text.APP_KAOCHANG, KaochangListActivity.class));
        // The adapter counts the pull list's header and footer too, so four exams make six, and
        // the first exam is at position 1.
        Wait.until(() -> student.getAdapter().getCount() == 4 + 2);   // the pull list's header and footer
        assertEquals("课程名称:高等数学", Apps.text(student.getAdapter(), 1, student, R.id.lessonNameTv));
        assertEquals("考场:教学楼A301", Apps.text(student.getAdapter(), 1, student, R.id.kaochangNameTv));
        assertEquals("学生总人数:42", Apps.text(student.getAdapter(), 1, student, R.id.totalStudentTv));
        // For a student the invigilator field is hidden.
        assertEquals(View.GONE, student.getAdapter().getView(1, null, student).findViewById(R.id.teacherNameTv).getVisibility());

        // Logging in as another user and opening the screen again gives a list for that user.
        // Apps.open has already cleared the recorded tap.
        LoginActivityTest.login("office01", "123456");
        ListView office = list(Apps.open(AppItem.Text.APP_KAOCHANG, KaochangListActivity.class));
        Wait.until(() -> office.getAdapter().getCount() == 2 + 2);
        assertEquals("监考老师:王老师,张主任", Apps.text(office.getAdapter(), 1, office, R.id.teacherNameTv));
        // Position 2 is the second exam, and only the end of its course text is checked.
        assertTrue(Apps.text(office.getAdapter(), 2, office, R.id.lessonNameTv).endsWith("计算机网络"));
    }

    /**
     * The exam list lives in the screen's first fragment.
     */
    private static ListView list(KaochangListActivity screen) {
        return ((KaochangListActivity.KaochangListFragment) screen.getSupportFragmentManager().getFragments().get(0)).getInnerListView();
    }
}
