// Stand-in for the picture picking screen of the donkingliang ImageSelector library (not served by
// Maven Central): a list of the phone's pictures, newest first, led by "拍照" when the camera may
// be used. With a single pick a tap answers at once; otherwise taps check pictures and "确定"
// answers. The answer is the pictures' paths under ImageSelector.SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final String TAKE_PHOTO = "拍照";

    private final ArrayList<String> rows = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean single = getIntent().getBooleanExtra(ImageSelector.KEY_SINGLE, false);
        if (getIntent().getBooleanExtra(ImageSelector.KEY_USE_CAMERA, false)) {
            rows.add(TAKE_PHOTO);
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows the picture's file path as plain text, where the library shows a grid of
        // thumbnails.
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TAKE_PHOTO.equals(rows.get(position))) {
                    listView.setItemChecked(position, false);
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (single) {
                    answer(rows.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!single) {
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < rows.size(); i++) {
                        if (checked.get(i)) {
                            paths.add(rows.get(i));
                        }
                    }
                    answer(paths.toArray(new String[0]));
                }
            });
            root.addView(ok);
        }
        setContentView(root);
    }

    /**
     * The camera hands back a small picture, which is kept in a file so that its path can be
     * answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Only the camera's small preview bitmap is saved, as JPEG at quality 90, unlike the
        // library, which has the camera write the full-size photo to a file.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        File file = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            answer(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void answer(String... paths) {
        ArrayList<String> result = new ArrayList<>(Arrays.asList(paths));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, result));
        finish();
    }
}
