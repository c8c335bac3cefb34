package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.zenvafen.app.common.AbsSetting;
import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.common.Setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens an app item's screen through Setting's route, as a tap in the app grid does, and reads
 * the text of a list row.
 */
final class Apps {

    static <T extends Activity> T open(String label, Class<T> screen) {
        Intent intent = Setting.getInstance().getIntent(RuntimeEnvironment.getApplication(), new AppItem(label, 0));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // the tap was counted for the often-used items, in a static that outlives the test: forget it
        AbsSetting.clearOftenUsedDB();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Adapter adapter, int position, ViewGroup parent, int id) {
        View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
