package com.zenvafen.lib.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class ImageUtil {

    /**
     * Sets the text view's compound drawables from resource ids, each at its own size. An id of
     * -1 (or any id of 0 or below) leaves that side empty.
     */
    public static void setTextDrawable(TextView textView, int left, int top, int right, int bottom) {
        textView.setCompoundDrawables(getDrawable(textView, left), getDrawable(textView, top),
                getDrawable(textView, right), getDrawable(textView, bottom));
    }

    private static Drawable getDrawable(TextView textView, int resId) {
        if (resId <= 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
