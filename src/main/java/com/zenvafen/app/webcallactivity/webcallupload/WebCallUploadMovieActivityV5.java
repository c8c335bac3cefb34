package com.zenvafen.app.webcallactivity.webcallupload;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a movie of at most "limitMinute" minutes for a page and uploads it.
 */
public class WebCallUploadMovieActivityV5 extends WebCallUploadActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, arguments().getInt("limitMinute") * 60);
            startActivityForResult(intent, REQUEST_SOURCE);
        }
    }

    @Override
    protected List<File> filesOf(Intent data) throws IOException {
        List<File> files = new ArrayList<>();
        if (data.getData() != null) {
            files.add(copyToCache(data.getData(), ".mp4"));
        }
        return files;
    }
}
