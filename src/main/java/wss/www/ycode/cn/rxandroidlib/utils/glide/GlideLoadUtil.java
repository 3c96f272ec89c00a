/*
 * Builds Glide requests and loads the result into an ImageView, always tying the request to that
 * view's context. URL loads go through the public loadImage overloads, while Bitmap and
 * resource-id loads are first compressed to PNG bytes by Bitmap2Bytes and then loaded as a bitmap
 * through the private byte[] overload. Rounded-corner requests come from createRequestOptions,
 * which runs CenterCrop and then GlideRoundCornerTransform with the radius converted from dp to
 * pixels by dip2px. Several option sets put the current millisecond time into the signature, so
 * each such call gets a fresh cache key.
 */
package wss.www.ycode.cn.rxandroidlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayOutputStream;

/**
 * 加载各类图片
 */

public class GlideLoadUtil {
    //加载常见 图片
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);

    }

    /**
     * 加载常见 图片
     *
     * @param url
     * @param imageView
     * @param options
     */
    public static void loadImage(String url, ImageView imageView, RequestOptions options) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);

    }


    /**
     * 加载Bitmap转换后的字节数据
     *
     * @param imageView
     * @param options
     * @param drawable  @{@link #Bitmap2Bytes(Bitmap)}
     */
    private static void loadImage(byte[] drawable, ImageView imageView, RequestOptions options) {

        // asBitmap makes Glide decode the PNG bytes into a Bitmap before the options, such as the
        // circle crop, are applied.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(drawable)
                .apply(options)
                .into(imageView);

    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param drawable  图片资源id
     */
    public static void loadCircleImage(int drawable, ImageView imageView) {
        // The resource is turned into a Bitmap and then into PNG bytes, so it follows the same
        // path as the Bitmap overload.
        loadCircleImage(resource2Bitmap(imageView.getContext(), drawable), imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param drawable  要加载的图片
     */
    public static void loadCircleImage(Bitmap drawable, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // The returned object is not reassigned; this works because Glide's RequestOptions changes
        // itself and returns itself.
        options.circleCrop();//圆形裁剪
        loadImage(Bitmap2Bytes(drawable), imageView, options);

    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param drawable  占位图
     */
    public static void loadCircleImage(String url, ImageView imageView, Drawable drawable) {


        // Despite the circle name, this path applies CenterCrop and then GlideRoundTransform
        // rather than circleCrop, and the timestamp signature keeps cached results from earlier
        // calls from matching.
        loadImage(url, imageView, new RequestOptions()
                .placeholder(drawable)
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).transform(new MultiTransformation(new CenterCrop(), new GlideRoundTransform(imageView.getContext()))));

    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     */
    public static void loadCircleImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.circleCrop();//圆形裁剪
        loadImage(url, imageView, options);

    }

    /**
     * 加载圆角矩形图片
     *
     * @param imageView
     * @param round     圆角大小(dp)
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, float round) {

        // A null placeholder is passed, so nothing is shown while the image loads.
        loadImage(url, imageView, createRequestOptions(context, round, GlideRoundCornerTransform.CornerType.ALL, null));

    }

    /**
     * 加载圆角矩形图片
     *
     * @param imageView
     * @param drawable  图片资源id
     * @param round     圆角大小(dp)
     */
    public static void loadRoundCornerImage(Context context, int drawable, ImageView imageView, float round) {
        loadRoundCornerImage(context, resource2Bitmap(context, drawable), imageView, round);

    }

    /**
     * 加载圆角矩形图片
     *
     * @param imageView
     * @param bitmap    要加载的图片
     * @param round     圆角大小(dp)
     */
    public static void loadRoundCornerImage(Context context, Bitmap bitmap, ImageView imageView, float round) {

        RequestOptions options = createRequestOptions(context, round, GlideRoundCornerTransform.CornerType.ALL, null);
        loadImage(Bitmap2Bytes(bitmap), imageView, options);

    }

    /**
     * 屏幕自适应大小缩放图片的情况下，设置任意圆角
     *
     * @param imageView
     * @param radius    圆角大小(dp)
     * @param type      圆角位置
     * @param drawable  占位图
     */
    public static void loadRoundedCornersAdjustImage(String url, ImageView imageView, float radius, GlideRoundCornerTransform.CornerType type, int drawable) {

        RequestOptions requestOptions =
                new RequestOptions()
                        .placeholder(drawable)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
        // Unlike createRequestOptions there is no CenterCrop here, so only
        // GlideRoundCornerTransform shapes the image; the radius is converted to pixels first.
        loadImage(url, imageView, requestOptions.transform(new GlideRoundCornerTransform(imageView.getContext(), dip2px(imageView.getContext(), radius), type)));
    }


    /**
     * @param context
     * @param radius   圆角大小(dp)
     * @param type     圆角位置
     * @param drawable 占位图
     */
    public static RequestOptions createRequestOptions(Context context, float radius, GlideRoundCornerTransform.CornerType type, Drawable drawable) {

        // The signature is part of Glide's cache key, so a new timestamp on every call means the
        // same url is fetched again instead of being served from a cached result made under an
        // older key.
        return new RequestOptions().placeholder(drawable).signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .transform(new MultiTransformation(
                        new CenterCrop(),
                        new GlideRoundCornerTransform(context, dip2px(context, radius), type
                        )
                ));
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on it; the whole bitmap is
        // encoded into the byte array.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap resource2Bitmap(Context context, int id) {
        // The cast requires the resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, id);
        return drawable.getBitmap();
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     */
    private static int dip2px(Context context, float dpValue) {
        // The scale is densityDpi over the 160 dpi baseline: at 480 dpi, 8 dp gives 3 × 8 = 24 px,
        // and the cast drops any fraction.
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dpValue * scale);
    }
}
