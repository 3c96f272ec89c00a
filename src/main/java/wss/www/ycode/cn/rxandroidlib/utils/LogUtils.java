/*
 * Writes error and debug messages under one fixed tag, but only while AppApplication.isDebug is
 * true; String.valueOf turns a null message into the text "null" instead of passing null on.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import android.util.Log;

import wss.www.ycode.cn.rxandroidlib.nodes.AppApplication;

/**
 * Logs only in debuggable builds.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        if (AppApplication.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (AppApplication.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
