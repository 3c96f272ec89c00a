/*
 * Shows short toasts from anywhere using the application context from App.getInstance(), so
 * callers need no Activity. Plain messages go to ToastUtils or to a centred system toast. Icon
 * toasts inflate layout_icon_toast, put the text into tv_text and, when an icon is given, the
 * image into iv_icon. The resource-id overloads resolve the string first and then call the String
 * versions.
 */
package com.pelvilin.app.uiframework.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelvilin.app.net.App
import com.pelvilin.app.net.util.ToastUtils
import com.pelvilin.app.uiframework.R

/**
 * toast工具类里集中处理各种toast。
 */
class ToastHelper {
    companion object {
        fun showToast(msg: String) {
            ToastUtils.showToast(msg)
        }

        fun showCenter(msgRes: Int) {
            val tip = App.getInstance().application.getString(msgRes)
            showCenter(tip)
        }

        fun showCenter(msg: String) {
            // Creating a Toast needs a Looper on the calling thread, so these methods are meant to
            // be called from the main thread.
            val toast = Toast.makeText(
                App.getInstance().application,
                msg,
                Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        //图片Toast
        fun showIconToast(@StringRes msgRes: Int) {
            val tip = App.getInstance().application.getString(msgRes)
            showIconToast(tip)
        }

        fun showIconToast(@StringRes msgRes: Int, @DrawableRes iconRes: Int) {
            val tip = App.getInstance().application.getString(msgRes)
            showIconToast(tip, iconRes)
        }

        fun showIconToast(msg: String) {
            // The layout is inflated without a parent, so the root gets no layout params from the
            // XML and WRAP_CONTENT is set by hand. iv_icon stays as the layout defines it.
            val toast_view = LayoutInflater.from(App.getInstance().application)
                .inflate(R.layout.layout_icon_toast, null, false)
            toast_view.layoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val toast = Toast(App.getInstance().application)
            val tv_text: TextView = toast_view.findViewById<TextView>(R.id.tv_text)
            tv_text.text = msg
            toast.view = toast_view
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }

        fun showIconToast(msg: String, @DrawableRes iconRes: Int) {
            // View.inflate with a null root behaves like the inflate call above, but no layout
            // params are set on the root afterwards.
            val toast_view =
                View.inflate(App.getInstance().application, R.layout.layout_icon_toast, null)
            val tv_text: TextView = toast_view.findViewById<TextView>(R.id.tv_text)
            val iv_icon: ImageView = toast_view.findViewById<ImageView>(R.id.iv_icon)
            val toast = Toast(App.getInstance().application)

            tv_text.text = msg
            iv_icon.setImageResource(iconRes)
            toast.view = toast_view
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
