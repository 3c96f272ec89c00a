/*
 * Glide bitmap transformation that rounds all four corners of a same-size copy of the source. The
 * radius is computed once from the system display density, so one instance always uses the same
 * pixel radius. equals, hashCode and the disk cache key all depend on that radius alone.
 */
package wss.www.ycode.cn.rxandroidlib.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds all four corners with a fixed 4 dp radius.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "wss.www.ycode.cn.rxandroidlib.utils.glide.GlideRoundTransform";
    private static final int RADIUS_DP = 4;

    private final float radius;

    public GlideRoundTransform(Context context) {
        // Uses the system display density rather than the passed context; e.g. density 3.0 gives a
        // 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * RADIUS_DP;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size and ignores outWidth and outHeight; the alpha channel
        // keeps the corners outside the rounded rect transparent.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The float radii are compared exactly; instances built on the same device hold the same
        // value, so they compare equal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the same string as the disk key, so hashCode stays consistent with equals.
        return (ID + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
