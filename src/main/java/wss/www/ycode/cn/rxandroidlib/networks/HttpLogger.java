/*
 * Forwards each log line from OkHttp's logging interceptor to Android's error-level log under the
 * tag HttpLogInfo.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

// 网络请求日志输出
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.e("HttpLogInfo", message);
    }
}
