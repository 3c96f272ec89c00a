/*
 * transform copies the bitmap into an int array and runs blurRows twice per pass, once along rows
 * and once along the transposed columns. It then writes the result into a pool bitmap of the
 * source size. blurRows keeps a running window sum, so each pixel costs the same whatever the
 * radius.
 */
package com.pelvilin.app.uiframework.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs the image: three box-blur passes in each direction, which approximates a Gaussian blur.
 */
public class GlideBlurformation extends BitmapTransformation {

    private static final String ID = "com.pelvilin.app.uiframework.util.image.GlideBlurformation";
    private static final int RADIUS = 25;
    private static final int PASSES = 3;

    public GlideBlurformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the source size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Two width*height int buffers, e.g. about 4 MB each for a 1000x1000 image.
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            // Each pass writes its result transposed, so two passes blur both directions.
            blurRows(pixels, temp, width, height, RADIUS);
            // Width and height are swapped because temp holds the image transposed; this call
            // transposes it back into pixels.
            blurRows(temp, pixels, height, width, RADIUS);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its r neighbours on both sides of its row (edges repeat) and writes
     * row y of in to column y of out.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Builds the start window for x=0 with clamped indices. With r=25 and width 10,
                // pixel 0 counts 26 times, pixels 1 to 8 once each and pixel 9 17 times, 51 in
                // all.
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // Unsigned shift for alpha so its top bit is not sign-extended into the sum.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // After writing x, the window adds the pixel entering on the right and drops the
                // one leaving on the left, both clamped at the row edges.
                int pIn = in[row + Math.min(x + r + 1, width - 1)];
                int pOut = in[row + Math.max(x - r, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    /**
     * All instances compare equal; none holds state, so Glide can share cached results between
     * them.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
