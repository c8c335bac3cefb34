/*
 * Shows the contacts screen by giving the shared fragment-host activity a new ContactFragment2 and
 * the title it displays.
 */
package com.zenvafen.app;

import android.support.v4.app.Fragment;

import com.zenvafen.app.fragment.ContactFragment2;
import com.zenvafen.lib.ui.AbsFragmentActivity;

/**
 * Description: 联系人
 */
public class ContactActivity extends AbsFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new ContactFragment2();
    }

    @Override
    protected String getActivityTitle() {
        return "联系人";
    }
}
