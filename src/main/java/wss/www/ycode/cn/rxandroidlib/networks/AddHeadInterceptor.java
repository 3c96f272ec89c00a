/*
 * Adds signing and device headers to each outgoing HTTP request and buffers each response body
 * before returning it. intercept runs the request through handlerRequest, copies any query string
 * after '?' into a key-sorted map and passes it, with the private key of a freshly generated RSA
 * pair, to YcodeHelper.getSign. It then takes an MD5 of the current millisecond timestamp joined
 * to a fixed client string and attaches that with the token and device headers. parseParams picks
 * doGet for query parameters or doForm for form bodies, depending on the HTTP method.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import wss.www.ycode.cn.rxandroidlib.sign.YcodeHelper;
import wss.www.ycode.cn.rxandroidlib.utils.LogUtils;
import wss.www.ycode.cn.rxandroidlib.utils.MD5Util;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class AddHeadInterceptor implements Interceptor {
    /**
     * Fallback charset, used when the response declares no content type or names a charset the
     * runtime does not support.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        //处理请求
        Request request = chain.request();
        // handlerRequest returns its argument as given, so the null guard below only fires if a
        // subclass overrides it.
        request = handlerRequest(request);
        if (request == null) {
            throw new RuntimeException("Request返回值不能为空");
        }
        String[] arr = request.url().toString().split("\\?");//分界符
        // A new key pair is generated on every request, including requests that have no query
        // string.
        Map<String, String> rsaMap = YcodeHelper.generateClientRSAKeyPair();
        if (arr.length > 1) {
            // TreeMap keeps keys in sorted order, so the same parameters always reach getSign in
            // the same order.
            TreeMap<String, String> params = new TreeMap<>();
            String paramsStr = arr[1];//取?后的所有，&符隔开
            for (String str : paramsStr.split("&")) {
                String[] param = str.split("=");
                // Pairs that do not split into exactly two parts are dropped: "k=" gives ["k"],
                // and "k=a=b" gives three parts.
                if (param.length == 2) {
                    params.put(param[0], param[1]);
                }
            }
            LogUtils.d("参数集合--" + params.toString());
            YcodeHelper.getSign(params, rsaMap.get("privateKey"));
        }
        // The same ts value feeds both the API-TIMESTAMP header and the MD5 sign, so the two stay
        // consistent.
        Long ts = System.currentTimeMillis();
        String clientInfo = "YOUR_API_SIGN_SALT";
        String sign = MD5Util.md5(ts + clientInfo);
        HttpUrl url = request.url().newBuilder().build();
        String toKen = SP_AppStatus.getKeyToken();
        // The token itself is masked in the log, which only reports whether it is empty.
        LogUtils.d("Head-token--" + (toKen == null || toKen.isEmpty() ? "empty" : "***"));
        Log.e("===", "全局添加InstallationId-->" + SP_AppStatus.getInstallationId());
        // addHeader appends rather than replaces, so headers already on the request stay alongside
        // these.
        Response response = chain.proceed(chain.request().newBuilder().url(url)
                .addHeader("Content-Type", "application/vnd.api+json")
                .addHeader("Authorization", SP_AppStatus.getKeyToken())
                .addHeader("Accept", "application/json")
                .addHeader("API-TIMESTAMP", ts + "")
                .addHeader("API-DEVICE", "Android")
                .addHeader("API-SIGN", sign.toLowerCase())
                .addHeader("DEVICE-TOKEN", SP_AppStatus.getInstallationId())
                .addHeader("DEVICE-TYPE", "android")
                .build());
        //获取返回的body对象
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer; reading a clone below leaves that
            // buffer unconsumed, so the caller can still read the body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    //获取根据 contentType 获取到 charset
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            //读取到响应体的body
            String bodyString = buffer.clone().readString(charset);
        }
        return response;
    }

    /**
     * Parses the parameters, swaps null for an empty map, and returns the request unchanged.
     */
    public Request handlerRequest(Request request) {
        Map<String, String> params = parseParams(request);
        if (params == null) {
            params = new HashMap<>();
        }
        return request;
    }

    /**
     * Returns null for other HTTP methods, for requests without a body, and for bodies that are
     * not FormBody, such as JSON bodies.
     */
    public static Map<String, String> parseParams(Request request) {
        String method = request.method();
        Map<String, String> params = null;
        if ("GET".equals(method)) {
            params = doGet(request);
        } else if ("POST".equals(method) || "PUT".equals(method)
                || "DELETE".equals(method) || "PATCH".equals(method)) {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                if (requestBody instanceof FormBody) {
                    params = doForm(request);
                }
            }
        }
        return params;
    }

    /**
     * Maps query parameter names to values read by position from the URL.
     */
    private static Map<String, String> doGet(Request request) {
        HttpUrl httpUrl = request.url();
        Set<String> names = httpUrl.queryParameterNames();
        Map<String, String> params = null;
        if (names != null) {
            int index = 0;
            params = new HashMap<>();
            for (String name : names) {
                String value = httpUrl.queryParameterValue(index);
                params.put(name, value);
                index ++;
            }
        }
        return params;
    }

    /**
     * A form with zero fields leaves params null and the loop does not run, so null comes back
     * instead of an empty map.
     */
    private static Map<String, String> doForm(Request request) {
        FormBody formBody = null;
        Map<String, String> params = null;
        try {
            formBody = (FormBody) request.body();
        } catch (ClassCastException e) {
        }
        if (formBody != null) {
            int formSize = formBody.size();
            if (formSize > 0) {
                params = new HashMap<>();
            }
            for (int i = 0; i < formSize; ++i) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        return params;
    }
}
