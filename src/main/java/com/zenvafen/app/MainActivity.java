/*
 * Three tab fragments share main_container; each is created only the first time its tab is picked
 * and afterwards hidden or shown, never replaced, so it keeps its views and state. The fragments
 * array and current track them, and the tags "tab0" to "tab2" let a recreated activity find the
 * fragments the FragmentManager restored. Checking tab_apps at the end of onCreate always routes
 * through showTab, which is the only place fragments are added.
 */
package com.zenvafen.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.zenvafen.app.fragment.AppsFragment;
import com.zenvafen.app.fragment.FindFragment;
import com.zenvafen.app.fragment.SettingFragment;
import com.zenvafen.app.receiver.NetworkKeepConnectReceiver;
import com.zenvafen.lib.common.AppConstants;
import com.zenvafen.lib.data.manager.DataManager;

/**
 * Main screen: the app grid, find and "me" tabs. Opened with KEY_WEAK_LOGIN when the stored user is
 * reused instead of logging in again; that user is then logged in to push once more.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * True while a MainActivity exists, so screens can go back to it by finishing.
     */
    public static boolean isExist = false;

    /**
     * Index 0 is apps, 1 is find and 2 is settings, matching the order in showTab; an entry stays
     * null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isExist = true;
        // This lowers the status to weak only for an intent that carries the flag; without it the
        // status is left unchanged.
        if (getIntent().getBooleanExtra(AppConstants.KEY_WEAK_LOGIN, false)) {
            DataManager.updateLoginStatus(DataManager.LoginStatus.STATUS_WEAK);
            NetworkKeepConnectReceiver.autoLogin();
        }
        // After recreation the restored fragments would all be visible while current is -1 again,
        // so each one is found by its tag and hidden; showTab then shows only the picked one.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_apps) {
                    showTab(0);
                } else if (checkedId == R.id.tab_find) {
                    showTab(1);
                } else if (checkedId == R.id.tab_setting) {
                    showTab(2);
                }
            }
        });
        // Checking the tab fires the listener, so tab 0 is shown on every create, and after
        // recreation it shows the restored apps fragment rather than adding a second one.
        tabs.check(R.id.tab_apps);
    }

    private void showTab(int index) {
        // Picking the shown tab again does nothing, which also keeps a fragment from being added
        // twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Switching from 0 to 2 for the first time hides fragments[0], then adds a new
        // SettingFragment tagged "tab2".
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // Any index other than 0 or 1 builds a SettingFragment.
            fragments[index] = index == 0 ? new AppsFragment() : index == 1 ? new FindFragment() : new SettingFragment();
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // current moves at once even though commit only schedules the transaction, so a quick
        // second call compares against the new tab.
        current = index;
    }

    @Override
    protected void onDestroy() {
        isExist = false;
        super.onDestroy();
    }
}
