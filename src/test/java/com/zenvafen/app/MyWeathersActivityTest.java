/*
 * Drives the weather screen from the main screen: it logs in, taps the consult grid's weather
 * item, waits for the started screen's progress view to go away, then checks the seeded city's
 * conditions, the date fields and the sizes of the forecast and index lists. The date fields are
 * compared with the test server's clock, not the device's, so the check holds on whatever day the
 * server serves.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.app.common.AbsSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyWeathersActivityTest {

    @After
    public void forgetTheTaps() {
        AbsSetting.clearOftenUsedDB();   // the often-used counts outlive a test: AbsSetting holds them statically
    }

    @Test
    public void weatherShowsTheSeededCityFromToday() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView consult = (GridView) main.findViewById(R.id.myConsult);
        // A row view is built from the adapter for the tap, and the same index 3 is passed as the
        // click position.
        consult.performItemClick(consult.getAdapter().getView(3, null, consult), 3, 0);   // 天气
        MyWeathersActivity weather = Apps.started(main, MyWeathersActivity.class);
        Wait.until(() -> weather.findViewById(R.id.progress).getVisibility() == View.GONE);

        assertEquals("晴", text(weather, R.id.weather));
        assertEquals("风况：南风3-4级", text(weather, R.id.wind));
        assertEquals("18℃", text(weather, R.id.max_wendu));
        // Only the minimum is shown without the ℃ sign; the maximum and the current temperature
        // carry it.
        assertEquals("6", text(weather, R.id.min_wendu));
        assertEquals("12℃", text(weather, R.id.wendu));
        // The day of month is two digits, as "dd" formats it: the fifth is "05", not "5".
        assertEquals(new SimpleDateFormat("dd").format(new Date(TestServer.get().now())), text(weather, R.id.date_d));
        assertTrue(text(weather, R.id.date_ym).startsWith(new SimpleDateFormat("yyyy").format(new Date(TestServer.get().now())) + "年"));
        // The forecast list's id is taken from the other package's R class, not this app's.
        ListView days = (ListView) weather.findViewById(com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView);
        // The forecast has three rows and the weather index list five.
        assertEquals(3, days.getAdapter().getCount());
        assertEquals(5, ((ListView) weather.findViewById(R.id.weatherindex_listview)).getAdapter().getCount());
    }

    /**
     * Reads a TextView's text as a String; the cast fails if the id names another kind of view.
     */
    private static String text(MyWeathersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
