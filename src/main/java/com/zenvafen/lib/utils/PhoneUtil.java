/*
 * Places calls and reads the device contacts through the content resolver, each gated by a
 * permission check. getPhoneNum walks the contacts sorted by sort key and, for each one, runs a
 * second query for its phone rows, gathering them into a PhoneBook entry.
 */
package com.zenvafen.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.LinkedList;
import java.util.List;

public class PhoneUtil {

    public static void callPhone(Context context, String phoneNum, boolean direct) {
        // Only a direct call needs CALL_PHONE; without it a short toast is shown and nothing
        // starts. A non-direct request opens the dialer with the number filled in and needs no
        // permission.
        if (direct && !CheckPermissionUtil.checkPermission(context, Manifest.permission.CALL_PHONE)) {
            ToastFactory.showTextShortToast(context, "未获取到权限!");
        } else {
            Intent intent;
            if (direct) {
                intent = new Intent(Intent.ACTION_CALL);
            } else {
                intent = new Intent(Intent.ACTION_DIAL);
            }
            intent.setData(Uri.parse("tel:" + phoneNum));
            context.startActivity(intent);
        }
    }

    @SuppressLint("InlinedApi")
    public static List<PhoneBook> getPhoneNum(Context context) {
        // Returns null rather than an empty list when READ_CONTACTS is not granted, and also when
        // any query or cursor step throws, so callers must check for null.
        if (!CheckPermissionUtil.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        } else {
            try {
                List<PhoneBook> phoneNumList = new LinkedList<PhoneBook>();
                ContentResolver resolver = context.getApplicationContext()
                        .getContentResolver();
                // 获取手机联系人
                Cursor phoneCursor = resolver.query(Contacts.CONTENT_URI,
                        null, null, null, "sort_key");


                while (phoneCursor.moveToNext()) {
                    PhoneBook book = new PhoneBook();
                    String _id = phoneCursor
                            .getString(phoneCursor.getColumnIndex(Contacts._ID));
                    String name = phoneCursor
                            .getString(phoneCursor
                                    .getColumnIndex(Contacts.DISPLAY_NAME));
                    book.setName(name);

                    // The selection matches CONTACT_ID against the contact's _ID, so each
                    // contact's number rows come back in a separate cursor.
                    Cursor phone = context
                            .getApplicationContext()
                            .getContentResolver()
                            .query(Phone.CONTENT_URI,
                                    null,
                                    Phone.CONTACT_ID + "=" + _id, null, null);
                    // Every number is appended to the entry while the sort key is overwritten, so
                    // the entry keeps the key of its last phone row; a contact with no numbers is
                    // still added, with an empty list and a null sort key.
                    while (phone.moveToNext()) {
                        book.setPhoneNum(phone.getString(phone
                                .getColumnIndex(Phone.NUMBER)));
                        book.setSort_key(phone.getString(phone
                                .getColumnIndex(Phone.SORT_KEY_PRIMARY)));
                    }
                    phone.close();
                    phoneNumList.add(book);
                }
                phoneCursor.close();
                return phoneNumList;
            } catch (Exception e) {
                return null;
            }
        }

    }

    public static class PhoneBook {
        private String name;
        private List<String> phoneNum;
        private String sort_key;

        public PhoneBook() {
            phoneNum = new LinkedList<String>();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPhoneNum() {
            return phoneNum;
        }

        /**
         * Appends rather than replaces, despite the setter name, so two calls leave two numbers in
         * the list.
         */
        public void setPhoneNum(String phoneNum) {
            this.phoneNum.add(phoneNum);
        }

        public String getSort_key() {
            return sort_key;
        }

        public void setSort_key(String sort_key) {
            this.sort_key = sort_key;
        }

    }

}
