/*
 * getRetrofit caches one Retrofit per exact base URL string under the instance lock. The first
 * call builds the shared OkHttp client, whose interceptors run in order: the token header first,
 * then RequestInterceptor.
 */
package com.pelvilin.app.net

import com.pelvilin.app.net.interceptor.RequestInterceptor
import com.pelvilin.app.net.util.KeyValueCache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit per base URL, all sharing one OkHttp client. The token saved by
 * KeyValueCache (MMKV "token", which BaseSubscriber clears on code 2) goes out as Authorization.
 */
class NetworkClient private constructor() {

    private val retrofits = HashMap<String, Retrofit>()

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = KeyValueCache.getToken()
                // The token is read on every request, so a saved or cleared token applies at once;
                // an empty token sends no Authorization header.
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", token).build()
                chain.proceed(request)
            }
            .addInterceptor(RequestInterceptor())
            .build()
    }

    @Synchronized
    fun getRetrofit(baseUrl: String): Retrofit? {
        // getOrPut stores nothing if the builder throws, for example on a malformed base URL, so a
        // later call simply retries.
        return retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

    companion object {
        private val INSTANCE = NetworkClient()

        @JvmStatic
        fun getInstance(): NetworkClient = INSTANCE
    }
}
