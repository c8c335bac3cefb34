package com.zenvafen.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtils {

    /**
     * Box-blur radius in pixels of the quarter-size copy that is blurred.
     */
    private static final int RADIUS = 8;

    /**
     * A blurred copy of the picture, made at a quarter of its size (the view scales it up again);
     * null for no picture.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, bitmap.getWidth() / 4);
        int height = Math.max(1, bitmap.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = boxBlur(pixels, width, height, 1, width);
        int[] blurred = boxBlur(rows, height, width, width, 1);
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one direction: lines of
     * count pixels, step apart within a line and lineStep apart between lines.
     */
    private static int[] boxBlur(int[] in, int count, int lines, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < count; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(count - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
