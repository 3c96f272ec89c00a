package com.pelvilin.app.net.callback

/**
 * Like RequestMultiplyCallback, but BaseSubscriber also toasts the error message.
 */
interface RequestMultiplyToastCallback<in T> : RequestMultiplyCallback<T>
