package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import wss.www.ycode.cn.rxandroidlib.nodes.AppApplication;

/**
 * App state kept in SharedPreferences (login token, push installation id, flags, cached objects).
 * The token and installation id read as "" when unset, because they go into request headers.
 */
public class SP_AppStatus {
    private static final String SP_NAME = "app_status";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_INSTALLATION_ID = "installation_id";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getKeyToken() {
        return getString(KEY_TOKEN, "");
    }

    public static void setKeyToken(String token) {
        setString(KEY_TOKEN, token);
    }

    public static String getInstallationId() {
        return getString(KEY_INSTALLATION_ID, "");
    }

    public static void setInstallationId(String installationId) {
        setString(KEY_INSTALLATION_ID, installationId);
    }

    public static String getString(String key, String def) {
        return sp(AppApplication.application).getString(key, def);
    }

    /**
     * A null value removes the key, so it reads back as the default.
     */
    public static void setString(String key, String value) {
        sp(AppApplication.application).edit().putString(key, value).apply();
    }

    /**
     * Stores the object as Gson JSON under its class name; a null object is not stored.
     */
    public static void putObject(Context context, Object object) {
        if (object == null) {
            return;
        }
        sp(context).edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }
}
