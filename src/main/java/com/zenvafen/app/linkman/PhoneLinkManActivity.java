/*
 * Lists the device's phone numbers in a ListView, sorted by contact name. mCreate queries the
 * contacts provider once and hands the cursor to a SimpleCursorAdapter that shows name and number
 * in each row. onDestroy closes that cursor.
 */
package com.zenvafen.app.linkman;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationActivity;

/**
 * The phone's own contacts, by name, with their numbers. The caller has the READ_CONTACTS
 * permission granted before it starts this screen.
 */
public class PhoneLinkManActivity extends BaseNavigationActivity {

    /**
     * Kept for the screen's whole life because the adapter reads rows from it, and closed only in
     * onDestroy.
     */
    private Cursor cursor;

    @Override
    protected int initContentViewId() {
        return R.layout.activity_phone_linkman;
    }

    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.phone_linkman);
        // _ID is queried though it is not shown, because cursor adapters need an _id column.
        String[] columns = {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The provider gives one row per phone number, so a contact with two numbers appears
        // twice; with no selection, every number is listed.
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        ((ListView) findViewById(R.id.lvPhoneLinkMan)).setAdapter(new SimpleCursorAdapter(this, R.layout.item_linkman, cursor,
                new String[]{columns[1], columns[2]}, new int[]{R.id.linkManName, R.id.linkManDept}, 0));
    }

    @Override
    protected void onDestroy() {
        // ContentResolver.query can return null, for example when the provider is unavailable.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
