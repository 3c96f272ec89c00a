package com.pelvilin.app.uiframework.base

/**
 * Carries a possibly null value through RxJava 2, which rejects null items.
 */
class OptionT<T>(private val value: T?) {

    @Suppress("UNCHECKED_CAST")
    val includeNull: T
        get() = value as T
}
