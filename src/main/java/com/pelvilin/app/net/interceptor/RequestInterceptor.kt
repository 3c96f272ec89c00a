/*
 * Rewrites form-style POST and PUT bodies into JSON before the request continues down the OkHttp
 * chain. intercept reads the body as UTF-8 text. When that text is non-empty and not a JSON
 * object, each key=value pair becomes a JSON property, and the result goes into a copy of the
 * request as an application/json body. Other methods, empty bodies and failed reads pass through
 * unchanged.
 */
package com.pelvilin.app.net.interceptor

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.net.URLDecoder
import java.nio.charset.Charset

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Held as var so that a rebuilt request, if any, replaces the original before proceed.
        var request: Request = chain.request()
        // 获取请求方法
        val charset = Charset.forName("UTF-8")
        when (request.method.toLowerCase().trim()) {
            "post", "put" -> {
                val requestBody = chain.request().body
                if (requestBody != null) {
                    try {
                        val buffer = Buffer()
                        requestBody.writeTo(buffer)
                        var data = buffer.readString(charset);
                        // The body is split first and each key and value URL-decoded after, so
                        // "a=1&b=x%20y%26z" becomes {"a":"1","b":"x y&z"}.
                        data = data.trim()
                        // A blank body, or one that already parses as a JSON object, keeps its
                        // original bytes and content type.
                        if (data.isNotEmpty() && !isJson(data)) {
                            val jsonObject = JsonObject()
                            data.split("&").forEach {
                                val item = it.split("=")
                                // Pieces with no '=' are dropped, so "a=1&flag" yields only
                                // {"a":"1"}.
                                if (item.size > 1) {
                                    jsonObject.addProperty(URLDecoder.decode(item[0], "utf-8"),
                                        URLDecoder.decode(item[1], "utf-8"))
                                }
                            }
                            val body =
                                RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),
                                    Gson().toJson(jsonObject))
                            val builder = request.newBuilder()
                            // The method is matched again so the new body goes back on the same
                            // verb.
                            when (request.method.toLowerCase().trim()) {
                                "post" -> {
                                    builder.post(body)
                                }
                                "put" -> {
                                    builder.put(body)
                                }
                            }
                            request = builder.build()
                        }
                    } catch (e: Exception) {
                        // Any failure while reading or rebuilding sends on the request as it was
                        // before this step.
                        return chain.proceed(request)
                    }
                }
            }
            else -> {
            }
        }
        return chain.proceed(request)
    }

    /**
     * True only when the text parses to a JSON object; an array such as "[1]" or invalid text
     * returns false.
     */
    fun isJson(data: String): Boolean {
        return try {
            JsonParser().parse(data).asJsonObject
            true
        } catch (e: Exception) {
            false
        }
    }
}
