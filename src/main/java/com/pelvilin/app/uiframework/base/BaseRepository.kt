/*
 * Base for repositories that run Retrofit calls through RxJava and deliver the payload to a
 * RequestCallback. Subclasses give a base URL, build services with getService, and pass each call
 * to execute. execute works on the io scheduler, delivers on the main thread, toggles loading
 * unless quiet, and unwraps success into OptionT for a BaseSubscriber.
 */
package com.pelvilin.app.uiframework.base

import com.pelvilin.app.net.NetworkClient
import com.pelvilin.app.net.callback.RequestCallback
import com.pelvilin.app.net.exceptions.ServerResultException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

abstract class BaseRepository(var baseViewModel: BaseViewModel) {

    abstract fun getBaseUrl(): String

    protected fun <T> getService(clz: Class<T>): T {
        val retrofit = NetworkClient.getInstance().getRetrofit(getBaseUrl())
        // The !! throws a NullPointerException when NetworkClient gives no Retrofit for this URL.
        return retrofit?.create(clz)!!
    }

    protected fun <T> execute(observable: Observable<BaseResponse<T>>, callback: RequestCallback<T>?, quietly: Boolean = false) {
        execute(observable, BaseSubscriber(callback), quietly)
    }

    protected fun <T> executeQuietly(observable: Observable<BaseResponse<T>>, callback: RequestCallback<T>?) {
        execute(observable, BaseSubscriber(callback), true)
    }

    private fun <T> execute(
        observable: Observable<BaseResponse<T>>,
        observer: DisposableObserver<OptionT<T>>,
        quietly: Boolean
    ) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(baseViewModel)
            .doOnSubscribe {
                if (!quietly) baseViewModel.showLoading()
            }
            .doFinally {
                if (!quietly) baseViewModel.dismissLoading()
            }
            .flatMap {
                // Success means code is 0 or message is exactly "success"; otherwise the exception
                // thrown here reaches the observer's onError.
                if (it.code == 0 || it.message == "success") {
                    createData(OptionT(it.data))
                } else {
                    throw ServerResultException(it.message ?: "未知错误", it.code)
                }
            }.subscribeWith(observer)
    }

    private fun <T> createData(t: T): Observable<T> {
        return Observable.create { emitter ->
            try {
                emitter.onNext(t)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
