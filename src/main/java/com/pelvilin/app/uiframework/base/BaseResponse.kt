package com.pelvilin.app.uiframework.base

/**
 * Response envelope of the Kotlin network stack: {code, message, data}.
 */
class BaseResponse<T>(
    var code: Int = 0,
    var message: String? = null,
    var data: T? = null
)
