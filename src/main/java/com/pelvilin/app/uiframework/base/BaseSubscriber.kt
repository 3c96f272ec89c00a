/*
 * Ends each repository request. onNext hands the OptionT payload, through includeNull, to the
 * callback. Every error first posts event 30001, and nothing more happens without a callback.
 * Otherwise ExceptionHandler maps the error, code 2 forces a logout to the login route, and the
 * callback's type picks a toast, onFail, or both.
 */
package com.pelvilin.app.uiframework.base

import android.content.Context
import com.pelvilin.app.net.App
import com.pelvilin.app.net.callback.RequestCallback
import com.pelvilin.app.net.callback.RequestMultiplyCallback
import com.pelvilin.app.net.callback.RequestMultiplyToastCallback
import com.pelvilin.app.net.exceptions.BaseException
import com.pelvilin.app.net.exceptions.ExceptionHandler
import com.pelvilin.app.net.exceptions.ServerResultException
import com.pelvilin.app.net.manager.ActivityManager
import com.pelvilin.app.net.util.ToastUtils
import com.pelvilin.app.net.util.router.ARouterUtils
import com.pelvilin.app.uiframework.util.EventUtils
import com.tencent.mmkv.MMKV
import io.reactivex.observers.DisposableObserver

class BaseSubscriber<T> constructor(private val requestCallback: RequestCallback<T>?) :
    DisposableObserver<OptionT<T>>() {

    override fun onNext(t: OptionT<T>) {
        requestCallback?.onSuccess(t.includeNull)
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        EventUtils.postMessage(30001)
        if (requestCallback == null) {
            return
        }
        val exception: BaseException = ExceptionHandler.handleException(e)
        var msg = exception.message
        // A null or blank message falls back to a generic text, so the toast and the failure
        // always carry something.
        if (msg.isNullOrBlank()) {
            msg = "未知错误"
        }
        // code 2: the session is no longer valid, so log out and go to login
        if (exception.code == 2) {
            MMKV.defaultMMKV().putString("token", "")
            ActivityManager.getInstance().finishAllActivity()
            val context: Context = App.getInstance().application
            ARouterUtils.start(context, "/login/loginActivity")
        }
        // Toast callbacks get both the toast and onFail. A BaseException is passed on as it is,
        // and anything else becomes a ServerResultException with the mapped message.
        if (requestCallback is RequestMultiplyToastCallback) {
            ToastUtils.showToast(msg)
            if (e is BaseException) {
                requestCallback.onFail(e)
            } else {
                requestCallback.onFail(ServerResultException(msg))
            }
        } else if (requestCallback is RequestMultiplyCallback) {
            if (e is BaseException) {
                requestCallback.onFail(e)
            } else {
                requestCallback.onFail(ServerResultException(msg))
            }
        } else {
            ToastUtils.showToast(msg)
        }
    }
}
