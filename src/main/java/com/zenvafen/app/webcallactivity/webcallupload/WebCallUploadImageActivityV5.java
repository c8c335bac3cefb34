package com.zenvafen.app.webcallactivity.webcallupload;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.zenvafen.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads up to "count" pictures for a page, taken with the camera or picked from the album as the
 * page's "sourceType" ("camera", "album") allows; with both, the user chooses.
 */
public class WebCallUploadImageActivityV5 extends WebCallUploadActivity {

    private int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = Math.max(1, arguments().getInt("count", 1));
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> sourceType = arguments().getStringArrayList("sourceType");
        boolean camera = sourceType != null && sourceType.contains("camera");
        boolean album = sourceType == null || sourceType.contains("album") || !camera;
        if (camera && album) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.web_take_photo), getString(R.string.web_pick_album)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    open(which == 0);
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        } else {
            open(camera);
        }
    }

    private void open(boolean camera) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        }
        startActivityForResult(intent, REQUEST_SOURCE);
    }

    /**
     * The album's pictures (the first "count"), or the camera's picture.
     */
    @Override
    protected List<File> filesOf(Intent data) throws IOException {
        List<File> files = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && files.size() < count; i++) {
                files.add(copyToCache(clipData.getItemAt(i).getUri(), ".png"));
            }
        } else if (data.getData() != null) {
            files.add(copyToCache(data.getData(), ".png"));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = File.createTempFile("upload", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
        }
        return files;
    }
}
