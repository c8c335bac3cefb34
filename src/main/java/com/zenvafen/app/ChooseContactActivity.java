/*
 * Hosts a contact-picking fragment: getIntent stores a multi-select flag under "KEY_BOOLEAN", and
 * getFragment reads it back to choose which factory of ContactFragment2 to call through
 * reflection.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenvafen.lib.ui.AbsFragmentActivity;
import com.zenvafen.lib.utils.ReflectUtil;

import java.util.ArrayList;

public class ChooseContactActivity extends AbsFragmentActivity {

    public static final String KEY_JUMP = "KEY_JUMP";

    public static final int TYPE_MULTI_CHECK = 2;
    public static final int TYPE_SELECT = 3;

    public static Intent getIntent(Context context,boolean multi) {
        Intent intent = new Intent(context,ChooseContactActivity.class);
        intent.putExtra("KEY_BOOLEAN",multi);
        return intent;
    }


    @Override
    protected Fragment getFragment() {
        Class<?> contactFragment = ReflectUtil.getClass("com.zenvafen.app.fragment.ContactFragment2");
        boolean multi = getIntent().getBooleanExtra("KEY_BOOLEAN",false);
        Fragment fragment = null;
        if(multi) {
            // Multi mode passes the "KEY_DATA" string list from the launching intent plus false;
            // getIntent(Context, boolean) does not set "KEY_DATA", so this path gets null unless a
            // caller adds that extra itself.
            fragment = (Fragment) ReflectUtil.classInvoke(contactFragment,"newMultiInstance",new Class[]{ArrayList.class,Boolean.class},getIntent().getStringArrayListExtra("KEY_DATA"),false);
        } else {
            fragment = (Fragment) ReflectUtil.classInvoke(contactFragment,"newSelectInstance");
        }
        return fragment;
    }

    @Override
    protected String getActivityTitle() {
        return "选择联系人";
    }

}
