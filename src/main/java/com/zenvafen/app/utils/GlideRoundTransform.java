/*
 * Rounds a Glide bitmap's corners with a radius that is fixed when the object is made, and uses
 * that radius to tell instances apart in Glide's caches.
 */
package com.zenvafen.app.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners, 4dp by default, after Glide has fitted it.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.zenvafen.app.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform() {
        // 4dp in pixels from the system display density, e.g. density 2.75 gives round(11.0) = 11.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * 4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the bitmap is rounded at the size it already has.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the cache key, so pictures with different radii are cached apart;
        // equals and hashCode use the same pair.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
