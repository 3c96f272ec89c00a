/*
 * Turns any error from a request stream into a BaseException, so callers read one code and
 * message. The BaseException branch comes first, so a ServerResultException keeps its server code;
 * an HTTP 404, for example, becomes code 404 with a message ending in (404).
 */
package com.pelvilin.app.net.exceptions

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ExceptionHandler {

    /**
     * BaseExceptions pass through; an HTTP error keeps its status code; everything else gets one of
     * the BaseException codes.
     */
    @JvmStatic
    fun handleException(e: Throwable): BaseException = when (e) {
        is BaseException -> e
        is HttpException -> BaseException(e.code(), "网络请求失败(${e.code()})")
        is SocketTimeoutException -> BaseException(BaseException.TIMEOUT_ERROR, "网络连接超时")
        is ConnectException, is UnknownHostException ->
            BaseException(BaseException.NETWORK_ERROR, "网络连接失败，请检查网络")
        is JsonParseException, is MalformedJsonException ->
            BaseException(BaseException.PARSE_ERROR, "数据解析错误")
        else -> BaseException(BaseException.UNKNOWN_ERROR, "未知错误")
    }
}
