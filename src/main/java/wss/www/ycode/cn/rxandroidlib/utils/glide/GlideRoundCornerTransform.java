/*
 * Glide bitmap transformation that paints the source through a shader onto a pooled bitmap of the
 * same size, using a path whose corners are rounded or square according to the CornerType. equals,
 * hashCode and the disk cache key all combine the radius and the corner type. As a result, Glide
 * keeps a separate cached result for each combination and reuses a result only for matching
 * settings.
 */
package wss.www.ycode.cn.rxandroidlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of the bitmap with a radius in px; the rest stays square.
 */
public class GlideRoundCornerTransform extends BitmapTransformation {
    /**
     * Fixed prefix of both the memory and disk cache keys; changing it makes earlier cached
     * results unreachable.
     */
    private static final String ID = "wss.www.ycode.cn.rxandroidlib.utils.glide.GlideRoundCornerTransform";

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornerTransform(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size and ignores outWidth and outHeight; ARGB_8888 together
        // with setHasAlpha keeps the cut-off corners transparent instead of black.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A corner is rounded when the type names either of its sides; e.g. TOP rounds top-left
        // and top-right, and LEFT rounds top-left and bottom-left.
        boolean tl = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.LEFT;
        boolean tr = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.RIGHT;
        boolean br = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT;
        boolean bl = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT;
        // addRoundRect reads four x,y radius pairs clockwise from the top-left corner; e.g. BOTTOM
        // with radius 10 gives 0,0,0,0,10,10,10,10.
        float[] radii = {
                tl ? radius : 0, tl ? radius : 0, tr ? radius : 0, tr ? radius : 0,
                br ? radius : 0, br ? radius : 0, bl ? radius : 0, bl ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundCornerTransform
                && ((GlideRoundCornerTransform) o).radius == radius
                && ((GlideRoundCornerTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal transformations hash alike, as
        // Glide's memory cache requires.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
