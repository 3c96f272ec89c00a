package wss.www.ycode.cn.rxandroidlib.networks;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Response-decrypt hook. Responses are not encrypted, so it passes them through.
 */
public class ResponseDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
