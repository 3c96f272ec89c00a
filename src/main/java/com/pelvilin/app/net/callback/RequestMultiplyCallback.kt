package com.pelvilin.app.net.callback

import com.pelvilin.app.net.exceptions.BaseException

/**
 * A callback that is also told about failures.
 */
interface RequestMultiplyCallback<in T> : RequestCallback<T> {

    fun onFail(e: BaseException)
}
