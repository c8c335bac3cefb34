/*
 * Supplies Universal Image Loader display options: a shared default set with stub and error
 * placeholders, and a builder for caller-chosen placeholders. Both decode to RGB_565, which uses
 * two bytes per pixel and has no alpha, and fade images in over 388 ms.
 */
package com.zenvafen.lib.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvafen.lib.ui.R;

public final class DisplayImageOptionsFactory {

    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
            .showImageForEmptyUri(R.drawable.ic_error) // resource or drawable
            .showImageOnFail(R.drawable.ic_error) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(388)).build();

    /**
     * Unlike defaultOptions, these options cache only in memory, not on disk; each call builds a
     * new object.
     */
    public static final DisplayImageOptions getDisplayImageOptions(@DrawableRes int imageOnLoading, @DrawableRes int imageForEmptyUri, @DrawableRes int imageOnFail) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imageOnLoading)
                .showImageForEmptyUri(imageForEmptyUri)
                .showImageOnFail(imageOnFail)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(388)).build();
    }

}
