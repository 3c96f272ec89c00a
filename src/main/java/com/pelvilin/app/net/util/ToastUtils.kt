package com.pelvilin.app.net.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pelvilin.app.net.App

object ToastUtils {

    /**
     * Short toast on the application context; calls from other threads are posted to the main
     * thread.
     */
    @JvmStatic
    fun showToast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance().application, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { showToast(msg) }
        }
    }
}
