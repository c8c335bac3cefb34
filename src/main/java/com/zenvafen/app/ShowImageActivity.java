/*
 * Shows one image: init reads its location from the KEY_PATH extra and hands it, with the default
 * display options, to ImageCache to load into the bound image view.
 */
package com.zenvafen.app;

import android.widget.ImageView;

import butterknife.Bind;

import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.DisplayImageOptionsFactory;
import com.zenvafen.lib.utils.ImageCache;

public class ShowImageActivity extends AppBackTitleActivity {
    @Bind(R.id.image)
    ImageView image;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void init() {
        String imageUri = getIntent().getStringExtra("KEY_PATH");
        ImageCache.getImage(imageUri,image, DisplayImageOptionsFactory.defaultOptions);
    }
}
