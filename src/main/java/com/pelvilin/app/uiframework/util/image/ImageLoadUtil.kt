/*
 * Wraps Glide requests that load a URL, Uri, Bitmap, resource id or GIF into an ImageView, with
 * optional size override, placeholder, center crop, circle crop or blur. Every method returns at
 * once when the ImageView is null. Each call then builds one Glide request bound to the given
 * context. The size and crop variants hand off to simpler overloads when a dimension is not
 * positive or center crop is off. Those handoffs can change the result: the placeholder one adds
 * center crop.
 */
package com.pelvilin.app.uiframework.util.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelvilin.app.uiframework.R

object ImageLoadUtil {


    //加载普通的图片
    fun loadNormalImg(context: Context, url: String?, imgView: ImageView?) {
        // A null url is passed on to Glide as is.
        if (imgView == null) return
        Glide.with(context)
            .load(url)
            .into(imgView)
    }

    //加载普通的图片
    fun loadNormalImg(context: Context, uri: Uri?, imgView: ImageView?) {
        if (imgView == null) return
        Glide.with(context)
            .load(uri)
            .into(imgView)
    }

    //加载普通的图片
    fun loadNormalImg(context: Context, bitmap: Bitmap, imgView: ImageView?) {
        if (imgView == null) return
        Glide.with(context)
            .load(bitmap)
            .into(imgView)

    }

    fun loadNormalImg(
        context: Context,
        uri: Uri?,
        imgView: ImageView?,
        width: Int,
        height: Int
    ) {
        if (imgView == null) return
        // Both dimensions must be positive; for 200 by 0 the override is skipped and Glide sizes
        // the image to the view.
        if (width > 0 && height > 0) {
            Glide.with(context)
                .load(uri)
                .apply(RequestOptions.overrideOf(width, height))
                .into(imgView)
        } else {
            loadNormalImg(context, uri, imgView)
        }
    }

    fun loadNormalImg(
        context: Context,
        url: String?,
        imgView: ImageView?,
        width: Int,
        height: Int
    ) {
        if (imgView == null) return
        if (width > 0 && height > 0) {
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.overrideOf(width, height))
                .into(imgView)
        } else {
            loadNormalImg(context, url, imgView)
        }
    }

    fun loadNormalImg(
        context: Context,
        url: String?,
        imgView: ImageView?,
        placeholder: Int,
        width: Int,
        height: Int
    ) {
        if (imgView == null) return
        if (width > 0 && height > 0) {
            Glide.with(context)
                .load(url)
                .apply(RequestOptions().placeholder(placeholder).override(width, height))
                .into(imgView)
        } else {
            loadNormalImg(context, url, imgView, placeholder)
        }
    }

    /**
     * 加载普通的图片,可选择是否居中裁剪
     */
    fun loadNormalImg(
        context: Context,
        uri: Uri?,
        imgView: ImageView?,
        centerCrop: Boolean
    ) {
        if (imgView == null) return
        // When centerCrop is false, the plain overload loads with no transform at all.
        if (centerCrop) {
            Glide.with(context)
                .load(uri)
                .apply(RequestOptions.centerCropTransform())
                .into(imgView)
        } else {
            loadNormalImg(context, uri, imgView)
        }
    }

    /**
     * 加载普通的图片,可选择是否居中裁剪
     */
    fun loadNormalImg(
        context: Context,
        url: String?,
        imgView: ImageView?,
        centerCrop: Boolean
    ) {
        if (imgView == null) return
        if (centerCrop) {
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .into(imgView)
        } else {
            loadNormalImg(context, url, imgView)
        }
    }

    //加载普通的图片
    fun loadNormalImg(context: Context, url: String?, imgView: ImageView?, placeholder: Int) {
        // This overload always center-crops, whatever the image's shape.
        if (imgView == null) return
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.placeholderOf(placeholder).centerCrop())
            .into(imgView)
    }

    //加载普通的图片
    fun loadNormalImg(context: Context, url: Int?, imgView: ImageView?, placeholder: Int) {
        if (imgView == null) return
        // The Int is loaded by Glide as a resource id.
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.placeholderOf(placeholder).centerCrop())
            .into(imgView)
    }

    fun loadNormalImg(
        context: Context,
        bitmap: Bitmap,
        imgView: ImageView?,
        width: Int,
        height: Int
    ) {
        if (imgView == null) return
        if (width > 0 && height > 0) {
            Glide.with(context)
                    .load(bitmap)
                    .apply(RequestOptions.overrideOf(width, height))
                    .into(imgView)
        } else {
            loadNormalImg(context, bitmap, imgView)
        }
    }

    fun loadCircleImg(context: Context, url: String?, imgView: ImageView?, placeholder: Int) {
        if (imgView == null) return
        // The caller's placeholder takes the place of R.mipmap.head_def, which the three-argument
        // overload uses.
        val options = RequestOptions.placeholderOf(placeholder)
            .transform(CircleCrop())
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imgView)
    }

    //加载圆形的图片
    fun loadCircleImg(context: Context, url: String?, imgView: ImageView?) {
        if (imgView == null) return
        val options = RequestOptions.placeholderOf(R.mipmap.head_def)
            .transform(CircleCrop())
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imgView)
    }

    //加载圆形、居中显示的图片
    fun loadNormalImgOfInside(context: Context, url: String?, imgView: ImageView?, placeholder: Int) {
        if (imgView == null) return
        // DiskCacheStrategy.DATA caches only the original downloaded data, so centerInside and
        // the circle crop run again on each load. Both go in one transform call, in that order:
        // a later bitmap transform would replace an earlier one.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions.placeholderOf(placeholder)
                    .transform(CenterInside(), CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(imgView)
    }

    fun loadImgAsBitmap(context: Context, url: String?, imgView: ImageView?) {
        // asBitmap decodes a single still Bitmap, so an animated source shows only its first
        // frame.
        if (imgView == null) return
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(imgView)
    }

    fun loadGif(context: Context, url: String?, imgView: ImageView?) {
        if (imgView == null) return
        // asGif makes Glide decode the source as a GIF; a non-GIF source makes the load fail.
        Glide.with(context)
            .asGif()
            .load(url)
            .into(imgView)
    }

    fun loadGif(context: Context, url: String?, imgView: ImageView?, placeHolder: Int) {
        if (imgView == null) return
        // The placeholder shows until the GIF is decoded.
        Glide.with(context)
            .asGif()
            .load(url)
            .apply(
                RequestOptions.placeholderOf(placeHolder)
            )
            .into(imgView)
    }

    /**
     * 高斯模糊
     * @param context
     * @param bitmap
     * @param imgView
     */
    fun gaussianBlur(context: Context?, bitmap: Bitmap?, imgView: ImageView?) {
        if (context == null || imgView == null) return
        // Glide.with rejects a destroyed Activity, so the blur is skipped when the Activity is
        // destroyed or the context or view is null.
        if (context is Activity && context.isDestroyed) return
        // Any exception thrown while starting the request is caught and dropped, so a failed blur
        // is neither shown nor reported.
        try {
            // The bitmap is loaded as is and passed through GlideBlurformation, which is built
            // from the same context.
            Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(GlideBlurformation(context)))
                .into(imgView)
        } catch (e: Exception) {
        }

    }
}
