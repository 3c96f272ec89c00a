/*
 * Opens the PictureSelector gallery or camera screens with fixed presets for picking images,
 * videos or both. Each public entry point wraps an Activity or Fragment in PictureSelector.create
 * and passes it, with a mime type from PictureMimeType, to one of four private builders. Each
 * builder chains the screen options and ends in forResult. The picked items come back to the
 * caller's onActivityResult under the given request code, 188 unless overridden, so the caller
 * must check for the same code it passed. An optional list goes to selectionData so that items
 * already chosen start out selected.
 */
package com.pelvilin.app.uiframework.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelvilin.app.uiframework.R
import com.pelvilin.app.uiframework.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * A stateless singleton: every call builds a new selector chain, so nothing carries over from one
 * opening to the next.
 */
object PicChoiceHelper {

    //图库
    fun choiceImage(
        activity: Activity,
        maxSelectNum: Int = 9,
        supportGif: Boolean = false,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        // Same as the Fragment overload except for the host; the default for supportGif is false
        // here and true there.
        openPhoto(
            PictureSelector.create(activity),
            PictureMimeType.ofImage(),
            maxSelectNum,
            supportGif,
            list,
            requestCode,
        )
    }

    fun choiceImage(
        fragment: Fragment,
        maxSelectNum: Int = 9,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        openPhoto(
            PictureSelector.create(fragment),
            PictureMimeType.ofImage(),
            maxSelectNum,
            supportGif,
            list,
            requestCode,
        )
    }

    //拍照
    fun openCamera(
        activity: Activity,
        maxSelectNum: Int = 1,
        supportCrop: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        // Camera capture goes through the private openCamera builder, which always uses single
        // selection whatever maxSelectNum is.
        openCamera(
            PictureSelector.create(activity),
            PictureMimeType.ofImage(),
            maxSelectNum,
            supportCrop,
            list,
            requestCode,
        )
    }

    fun openCamera(
        fragment: Fragment,
        maxSelectNum: Int = 1,
        supportCrop: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        openCamera(
            PictureSelector.create(fragment),
            PictureMimeType.ofImage(),
            maxSelectNum,
            supportCrop,
            list,
            requestCode,
        )
    }

    //视频
    fun choiceVideo(
        activity: Activity,
        maxSelectNum: Int = 1,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        // Videos share openPhoto with images; the default maxSelectNum of 1 makes openPhoto choose
        // single selection mode.
        openPhoto(
            PictureSelector.create(activity),
            PictureMimeType.ofVideo(),
            maxSelectNum,
            supportGif,
            list,
            requestCode,
        )
    }

    fun choiceVideo(
        fragment: Fragment,
        maxSelectNum: Int = 1,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        openPhoto(
            PictureSelector.create(fragment),
            PictureMimeType.ofVideo(),
            maxSelectNum,
            supportGif,
            list,
            requestCode,
        )
    }

    //图库或者视频
    fun choiceAll(
        activity: Activity,
        maxSelectNum: Int = 9,
        maxVideoSecond: Int = 60,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        // Mixed images and videos use openAll, the only builder that takes maxVideoSecond and the
        // only one that passes supportGif on to isGif.
        openAll(
            PictureSelector.create(activity), PictureMimeType.ofAll(),
            maxSelectNum, maxVideoSecond, supportGif,
            list, requestCode
        )
    }

    fun choiceImageVideo(
        activity: Activity,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) {
        // No count or gif options are taken here, because openPhoto2 fixes the cap at 2000 items
        // in multiple mode with compression off.
        openPhoto2(
            PictureSelector.create(activity),
            PictureMimeType.ofAll(),
            list, requestCode
        )
    }

    /**
     * Gallery builder for choiceImage and choiceVideo: compression is on and runs synchronously,
     * cropping is off, and the original-image toggle is shown.
     */
    private fun openPhoto(
        pictureSelector: PictureSelector,
        mediatype: Int,
        maxSelectNum: Int = 9,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188
    ) { //open Gallery
        // The grid has 3 columns when mediatype equals PictureConfig.TYPE_IMAGE and 4 otherwise.
        // Selection is SINGLE only when maxSelectNum is exactly 1, so 9 gives MULTIPLE.
        // minSelectNum(1) means confirming needs at least one item.
        pictureSelector.openGallery(mediatype)
            .theme(R.style.picture_white_style)
            .minSelectNum(1)
            .maxSelectNum(maxSelectNum)
            .imageSpanCount(if (mediatype == PictureConfig.TYPE_IMAGE) 3 else 4)
            .selectionMode(if (maxSelectNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isPreviewImage(true) // 是否可预览图片
            .isPreviewVideo(true) // 是否可预览视频
            .isOriginalImageControl(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .isGif(false)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(true) // 是否压缩
            .synOrAsy(true) //同步true或异步false 压缩
            .isOpenClickSound(false) //相册不要播放click声音
            .selectionData(list)
            .minimumCompressSize(200)
            .forResult(requestCode)
        // 结果回调onActivityResult code
    }

    private fun openPhoto2(
        pictureSelector: PictureSelector,
        mediatype: Int,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188,
    ) { //open Gallery
        // Uses the WeChat-style theme instead of the white one, with a fixed cap of 2000 in
        // multiple mode that no caller can change.
        pictureSelector.openGallery(mediatype)
            .theme(R.style.picture_WeChat_style)
            .minSelectNum(1)
            .maxSelectNum(2000)
            .imageSpanCount(if (mediatype == PictureConfig.TYPE_IMAGE) 3 else 4)
            .selectionMode(PictureConfig.MULTIPLE)
            .isPreviewImage(true) // 是否可预览图片
            .isPreviewVideo(true) // 是否可预览视频
            .imageEngine(GlideEngine.createGlideEngine())
            .isGif(false)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(false) // 是否压缩
            .synOrAsy(true) //同步true或异步false 压缩
            .isOpenClickSound(false) //相册不要播放click声音
            .selectionData(list)
            .minimumCompressSize(200)
            .forResult(requestCode)
        // 结果回调onActivityResult code
    }

    /**
     * Camera builder: supportCrop alone decides whether the crop step runs. When it does, the crop
     * box has a free aspect ratio, no frame, no grid and no circular mask, and the bottom controls
     * are hidden.
     */
    private fun openCamera(
        pictureSelector: PictureSelector,
        mediatype: Int,
        maxSelectNum: Int = 1,
        supportCrop: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188
    ) {
        //启动相机拍照
        pictureSelector.openCamera(mediatype)
            .theme(R.style.picture_default_style)
            .maxSelectNum(maxSelectNum)
            .minSelectNum(1)
            .selectionMode(PictureConfig.SINGLE)
            .isPreviewImage(true) // 是否可预览图片
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(supportCrop)
            .isCompress(false) // 是否压缩
            .hideBottomControls(true) //隐藏底部
            .freeStyleCropEnabled(true) // 可自由改变裁剪框的比例
            .circleDimmedLayer(false) // 设置圆形
            .showCropFrame(false) //裁剪框
            .showCropGrid(false) //裁剪网格
            .isOpenClickSound(false) //拍照不要播放click声音
            .selectionData(list)
            .previewEggs(false) // 预览蛋
            .minimumCompressSize(200)
            .forResult(requestCode)
        // 结果回调onActivityResult code
    }

    private fun openAll(
        pictureSelector: PictureSelector,
        mediatype: Int,
        maxSelectNum: Int = 9,
        maxVideoSecond: Int = 60,
        supportGif: Boolean = true,
        list: List<LocalMedia>? = null,
        requestCode: Int = 188
    ) { //open Gallery
        // maxSelectNum bounds the whole selection, while maxVideoSelectNum(1) allows at most one
        // video in it, and videoMaxSecond receives maxVideoSecond. With the defaults, that is up
        // to 9 items and a 60-second limit. The span is fixed at 4 columns.
        pictureSelector.openGallery(mediatype)
            .theme(R.style.picture_default_style)
            .maxSelectNum(maxSelectNum)
            .maxVideoSelectNum(1)
            .videoMaxSecond(maxVideoSecond)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(if (maxSelectNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isPreviewImage(true) // 是否可预览图片
            .isPreviewVideo(true) // 是否可预览视频
            .imageEngine(GlideEngine.createGlideEngine())
            .isGif(supportGif)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(false) // 是否压缩
            .synOrAsy(true) //同步true或异步false 压缩
            .isOpenClickSound(false) //相册不要播放click声音
            .selectionData(list)
            .minimumCompressSize(200)
            .isOriginalImageControl(true)
            .forResult(requestCode)
        // 结果回调onActivityResult code
    }

}
