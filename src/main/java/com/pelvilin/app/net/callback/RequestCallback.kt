/*
 * Receives the unwrapped payload of a successful request through onSuccess.
 */
package com.pelvilin.app.net.callback

interface RequestCallback<in T> {

    fun onSuccess(data: T)
}
