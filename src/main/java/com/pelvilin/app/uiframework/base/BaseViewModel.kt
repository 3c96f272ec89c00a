package com.pelvilin.app.uiframework.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Collects the subscriptions of its repositories (disposed in onCleared) and exposes the loading
 * state they drive.
 */
open class BaseViewModel : ViewModel(), Consumer<Disposable> {

    private val disposables = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()

    override fun accept(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun dismissLoading() {
        loading.postValue(false)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
