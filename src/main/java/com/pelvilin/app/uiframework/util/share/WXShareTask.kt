/*
 * Shares an image or web page to WeChat through its SDK. executeShare checks that the client is
 * installed, registers the app and decodes any local image. A worker thread then falls back to
 * downloading the image URL and calls performShare, which builds the media object via
 * createIMediaObject, attaches the title, description and a compressed thumbnail, and sends the
 * request. Failures are reported to the builder's listener.
 */
package com.pelvilin.app.uiframework.util.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.pelvilin.app.uiframework.util.BitmapUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * description WXShareTask 微信分享实现类
 */
object WXShareTask {
    //微信分享的缩略图不能超过32K
    const val IMAGE_MAX_SIZE = 32768

    /**
     * The local file is decoded on the caller's thread, but the download and the send run on a new
     * thread, so listener callbacks can arrive off the main thread.
     */
    fun executeShare(activity: Activity, builder: ShareHelper.Builder) {
        if(!isWeixinAvilible(activity)) {
            builder.mOnShareListener?.onShareFailed(builder.mPlatform,
                    builder.mShareType, "未检测到客户端")
            return
        } else {

            val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            iwxapi.registerApp("YOUR_WECHAT_APP_ID")
            // decodeFile yields null when the path is unset or unreadable, which sends the worker
            // to the image URL fallback.
            val bitmap = BitmapFactory.decodeFile(builder.mImagePath)

            val imageUrl = builder.mImageUrl

            //开启线程进行分享
            object : Thread() {
                override fun run() {
                    if (bitmap != null) performShare(bitmap, iwxapi, builder)
                    else {
                        //如果没有设置本地图片 考虑使用网络路径
                        if (!TextUtils.isEmpty(imageUrl)){
                            val netBitmap: Bitmap? = BitmapUtil.getUrlBitmap(builder.mImageUrl)
                            // With neither a local file nor a URL, performShare runs with a null
                            // bitmap: a web-page share is sent without a thumbnail, and an image
                            // share fails.
                            performShare(netBitmap, iwxapi, builder)
                        } else performShare(null, iwxapi, builder)
                    }
                }
            }.start()

        }
    }

    /**
     * 在子线程中执行微信分享
     */
    private fun performShare(bitmap: Bitmap?, iwxapi: IWXAPI, builder: ShareHelper.Builder)  {
        val mOnShareListener = builder.mOnShareListener
        var mediaObject = createIMediaObject(builder, bitmap)
        if(mediaObject != null) {
            if(mediaObject.checkArgs()) {

                val msg = WXMediaMessage(mediaObject)
                msg.title = builder.mTitle
                msg.description = builder.mDesc
                if(bitmap != null) {
                    // The shared bitmap doubles as the thumbnail and is compressed toward the
                    // 32768-byte limit; if the resulting bytes still exceed it, the share is
                    // aborted and reported instead of sent.
                    val tempBitmap = BitmapUtil.compressBitmapSpecifySize(bitmap,
                        IMAGE_MAX_SIZE.toLong())
                    if(tempBitmap.size > IMAGE_MAX_SIZE) {
                        mOnShareListener?.onShareFailed(builder.mPlatform,
                            builder.mShareType, "分享的缩略图过大")
                        return
                    }
                    msg.thumbData = tempBitmap

                }

                val req = SendMessageToWX.Req()
                req.transaction = buildDiffTransaction(builder.mShareType)
                req.message = msg
                // Platform value 1 targets a chat session; any other value posts to the timeline.
                req.scene = if(builder.mPlatform == 1) SendMessageToWX.Req.WXSceneSession
                else SendMessageToWX.Req.WXSceneTimeline
                iwxapi.sendReq(req)
            }
            else{
                mOnShareListener?.onShareFailed(builder.mPlatform,
                    builder.mShareType, "分享参数异常")
            }

        }
    }

    /**
     * Type 102 needs the bitmap and 103 needs the web URL; a missing one is reported and null
     * returned, and other types return null without a report, so performShare sends nothing.
     */
    private fun createIMediaObject(builder: ShareHelper.Builder, bitmap: Bitmap?): WXMediaMessage.IMediaObject? {
        val mOnShareListener = builder.mOnShareListener
        val mShareType = builder.mShareType
        val mPlatform = builder.mPlatform
        var mediaObject: WXMediaMessage.IMediaObject? = null
        when(mShareType) {
            102 -> {
                if(bitmap != null) mediaObject = WXImageObject(bitmap)
                else mOnShareListener?.onShareFailed(mPlatform,
                        mShareType, "分享的图片不能为空!")

            }
            103 -> {
                val weburl = builder.mWebUrl
                val webpage = WXWebpageObject()
                if(!TextUtils.isEmpty(weburl)) {
                    //点击h5得内容
                    webpage.webpageUrl = weburl
                    mediaObject = webpage
                } else {
                    mOnShareListener?.onShareFailed(mPlatform,
                            mShareType, "分享的链接不能为空!")
                }

            }
        }

        return mediaObject
    }

    /**
     * Tags the current millisecond time with the share type, e.g. type 103 at time 5000 gives
     * url5000; unknown types give only the digits.
     */
    private fun buildDiffTransaction(shareType: Int): String {
        val type = if(shareType == 103) "url"
        else if(shareType == 102) "image"
        else ""
        return type + System.currentTimeMillis()
    }

    /**
     * 判断是否有微信客户端
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val pm = context.packageManager // 获取packagemanager
        val pinfo = pm.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }
}
