/*
 * Keeps session data (token, login flag, account status, user id and user JSON) and other values
 * in a private SharedPreferences file through one lazily created instance. The preferences, their
 * single editor and the context live in the companion object, so the init block sets them on first
 * construction and later instances reuse them. The generic put methods write with commit, while
 * the token, login and status setters write with apply. The user JSON alone goes to the default
 * preferences file instead. loginOut chains these setters to reset the session.
 */
package com.pelvilin.app.uiframework.util.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.pelvilin.app.net.util.KeyValueCache
import com.pelvilin.app.uiframework.util.Tools
import com.pelvilin.app.uiframework.vos.User

class SharedpreferenceManager constructor() {

    companion object {
        private val SHARE_PREFREENCE_NAME = "share_preference"
        private var spManager: SharedpreferenceManager? = null
        private var sp: SharedPreferences? = null
        private var editor: SharedPreferences.Editor? = null
        private var context: Context? = null

        /**
         * Creates the instance on the first call; every later call returns that same object.
         */
        fun getInstance(): SharedpreferenceManager {
            if (spManager == null) {
                spManager = SharedpreferenceManager()
            }

            return spManager!!
        }
    }

    /**
     * Runs only while the shared preferences or editor are unset, so Tools.getContext() must
     * already return a usable context when getInstance is first called.
     */
    init {
        if (sp == null || editor == null) {
            context = Tools.getContext()
            sp = context!!.getSharedPreferences(SHARE_PREFREENCE_NAME, Context.MODE_PRIVATE)
            editor = sp!!.edit()
        }
    }

    /**
     * Each generic put commits synchronously, so the value is stored when the call returns.
     */
    fun putInt(key: String, value: Int) {
        editor?.putInt(key, value)
        editor?.commit()
    }

    fun putLong(key: String, value: Long) {
        editor?.putLong(key, value)
        editor?.commit()
    }

    fun putString(key: String, value: String) {
        editor?.putString(key, value)
        editor?.commit()
    }

    fun putFloat(key: String, value: Float) {
        editor?.putFloat(key, value)
        editor?.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.commit()
    }

    /**
     * A missing key yields defaultValue; the fixed 0 comes back only when the preferences were
     * never set up.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return sp?.getInt(key, defaultValue) ?: 0
    }

    /**
     * The default is an Int widened to Long, e.g. 5 becomes 5L.
     */
    fun getLong(key: String, defaultValue: Int): Long {
        return sp?.getLong(key, defaultValue.toLong()) ?: 0.toLong()
    }

    fun getString(key: String, defaultValue: String): String? {
        return sp?.getString(key, defaultValue)
    }

    fun isKeyExist(key: String): Boolean {
        return sp?.contains(key) ?: false
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return sp?.getFloat(key, defaultValue) ?: 0f
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sp?.getBoolean(key, defaultValue) ?: false
    }

    fun remove(key: String) {
        editor?.remove(key)
        editor?.commit()
    }

    /**
     * 缓存用户token
     */
    fun saveToken(token: String) {
        // The token is also passed to KeyValueCache, so both stores hold the same value.
        editor?.putString("token", token)?.apply()
        KeyValueCache.saveToken(token)
    }

    /**
     * 获取用户token
     */
    fun getToken(): String {
        return getString("token", "") ?: ""
    }

    /**
     * 缓存是否登录
     */
    fun setLogin(isLogin: Boolean) {
        editor?.putBoolean("is_login", isLogin)?.apply()
    }

    /**
     * 获取用户登录状态
     */
    fun isLogin(): Boolean {
        return getBoolean("is_login", false)
    }


    /**
     * 设置用户账号状态
     */
    fun setAccountStatus(accountStatus: Int) {
        editor?.putInt("BannedStatus", accountStatus)?.apply()
    }

    fun getAccountStatus():Int{
        return getInt("BannedStatus",0)
    }
    /**
     * 缓存用户信息
     */
    fun saveUserData(user: User?) {
        // user_id goes to the named file, but the JSON goes to the default preferences file; a
        // null user writes "{}" and leaves user_id unchanged.
        if(null!=user){
            putString("user_id", user.id)
        }
        val userStr = if (user == null) "{}" else Gson().toJson(user)
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("user", userStr).apply()
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user", "{}")
    }

    /**
     * 获取用户ID
     */
    fun getUserId(): String? {
        return getString("user_id","")
    }

    /**
     * 用户登出
     */
    fun loginOut() {
        saveToken("")
        setLogin(false)
        saveUserData(null)
        // saveUserData(null) does not touch user_id, so it is emptied here.
        putString("user_id","")
    }


}
