/*
 * Starts whatever ARouter has registered under path, from context, in one static Java-callable
 * call.
 */
package com.pelvilin.app.net.util.router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

object ARouterUtils {

    @JvmStatic
    fun start(context: Context, path: String) {
        ARouter.getInstance().build(path).navigation(context)
    }
}
