package com.pelvilin.app.uiframework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * Downloads and decodes an image on the calling thread (not the main thread); null when it
     * fails.
     */
    public static Bitmap getUrlBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * JPEG bytes of at most maxBytes: lowers the quality to 10 first, then shrinks the picture.
     * Stops at 1x1 pixels even if that is still too big.
     */
    public static byte[] compressBitmapSpecifySize(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap current = bitmap;
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            if (quality > 10) {
                quality -= 10;
            } else {
                if (current.getWidth() == 1 && current.getHeight() == 1) {
                    break;
                }
                current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() * 4 / 5),
                        Math.max(1, current.getHeight() * 4 / 5), true);
            }
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
