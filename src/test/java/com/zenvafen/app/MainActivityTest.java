/*
 * Tests the main screen after a teacher logs in: the app grid's size and a tap on it, fragment
 * state after the screen is recreated, and logout from the settings tab. Each test builds a fresh
 * MainActivity with Robolectric after calling the shared login helper. Navigation is checked
 * through the shadow's next started intent.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.zenvafen.app.common.AbsSetting;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.fragment.SettingFragment;
import com.zenvafen.lib.data.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridTapOpensItsScreenAndCountsIt() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView oa = (GridView) main.findViewById(R.id.oaAppGv);
        // The grid's count must equal the length of the first array that Setting returns for
        // argument 1.
        assertEquals(Setting.getInstance().getAppItems(1)[0].length, oa.getAdapter().getCount());
        oa.performItemClick(oa.getAdapter().getView(0, null, oa), 0, 0);   // 短消息
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item's label heads the list of recent clicks, which shows the tap was
        // counted.
        assertEquals("短消息", AbsSetting.getAppItemClickMax4().get(0));
    }

    @Test
    public void aRecreatedScreenShowsOnlyItsTab() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation restores fragments from saved state; the count below catches a tab restored
        // on top of another.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        int shown = 0;
        // Counts the visible fragments, of which exactly one must be visible.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            shown += tab.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void logoutForgetsTheUserAndGoesBackToLogin() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the settings tab adds its fragment; the index 1 used below assumes it comes
        // after the first tab's fragment.
        main.findViewById(R.id.tab_setting).performClick();
        ShadowLooper.idleMainLooper();
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().getFragments().get(1);
        setting.getView().findViewById(R.id.quit).performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife's click listeners take clicks again once the looper runs
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the back stack, so Back cannot return to the main screen
        // after logout.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored user keeps its account but is marked as logged out.
        assertFalse(DataManager.getDBUserInfo().hasLogin());
        assertEquals("teacher01", DataManager.getDBUserInfo().getAccount());
        assertEquals(DataManager.LoginStatus.STATUS_UN_LOGIN, DataManager.getLoginStatus());
    }
}
