package com.pelvilin.app.net.util

import com.tencent.mmkv.MMKV

/**
 * Login token in MMKV under "token", the key BaseSubscriber clears when the session expires.
 */
object KeyValueCache {

    private const val KEY_TOKEN = "token"

    @JvmStatic
    fun saveToken(token: String) {
        MMKV.defaultMMKV().putString(KEY_TOKEN, token)
    }

    @JvmStatic
    fun getToken(): String {
        return MMKV.defaultMMKV().getString(KEY_TOKEN, "") ?: ""
    }
}
