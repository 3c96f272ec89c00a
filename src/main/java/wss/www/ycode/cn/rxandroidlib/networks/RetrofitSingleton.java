/*
 * Builds the shared OkHttp client and the Retrofit instances, and publishes the ApiInterface
 * implementation through static fields. Creating an instance runs initOkHttp, then initRetrofit,
 * then retrofit.create, and that order is required because each step reads the field the previous
 * one sets. Application interceptors run in the order they are added: debug logging, then
 * AddHeadInterceptor, then the cache interceptor. As a result, the logger records requests before
 * the signing headers are attached.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import wss.www.ycode.cn.rxandroidlib.Constant;
import wss.www.ycode.cn.rxandroidlib.nodes.AppApplication;
import wss.www.ycode.cn.rxandroidlib.utils.AndroidUtils;

/**
 * getApiService returns null until getInstance or updateInstance has built an instance.
 */
public class RetrofitSingleton {
    private static OkHttpClient okHttpClient = null;
    private static ApiInterface apiService = null;

    public static ApiInterface getApiService() {
        return apiService;
    }

    private static Retrofit retrofit = null;
    private static Retrofit FileRetrofit = null;
    private static RetrofitSingleton INSTANCE = null;

    private void init() {
        initOkHttp();
        initRetrofit();
        apiService = retrofit.create(ApiInterface.class);
    }

    protected RetrofitSingleton() {
        init();
    }

    /**
     * The first call builds the client and the service; later calls return the same instance.
     */
    public static RetrofitSingleton getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RetrofitSingleton();
        }
        return INSTANCE;
    }

    //重新创建实例
    public static void updateInstance() {
        // Always builds a fresh client and fresh Retrofit instances, replacing the static fields
        // that getApiService reads.
        INSTANCE = new RetrofitSingleton();
    }

    protected static void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.cookieJar(new CookieJar() {
            // Each initOkHttp call creates its own cookie store over the application context.
            private final PersistentCookieStore cookieStore = new PersistentCookieStore(AppApplication.application);

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Null or empty cookie lists are ignored.
                if (cookies != null && cookies.size() > 0) {
                    for (Cookie item : cookies) {
                        cookieStore.add(url, item);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.get(url);
            }
        });
        HttpLoggingInterceptor interceptor;
        if (AppApplication.isDebug) {
            interceptor = new HttpLoggingInterceptor(new HttpLogger());
            // 设置 Debug Log 模式
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(interceptor);
        }

        //前置签名拦截器
        AddHeadInterceptor addHeadInterceptor = new AddHeadInterceptor();
        //解密拦截器，创建后未加入
        new ResponseDecryptInterceptor();
        httpClientBuilder.addInterceptor(addHeadInterceptor);

        // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache.
        int cacheSize = 1024 * 1024 * 50;  // 50 Mb
        File cacheDirectory = new File(AppApplication.cacheDir, "/NetCache");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        Interceptor cacheInterceptor = chain -> {
            Request request = chain.request();
            // Offline requests get FORCE_CACHE, under which OkHttp answers from the cache or
            // returns a 504 when nothing is cached.
            if (!AndroidUtils.isNetworkConnected(AppApplication.application)) {
                // 无网络时 只从缓存中读取
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (AndroidUtils.isNetworkConnected(AppApplication.application)) {
                int maxAge = 0;// 秒为单位
                response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                int maxStale = 60 * 60 * 24 * 28;
                response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        };
        // Because it is added last, the cache interceptor sees requests that already carry the
        // signing headers.
        httpClientBuilder.cache(cache).addInterceptor(cacheInterceptor);
        httpClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);
        okHttpClient = httpClientBuilder.build();
    }


    private static void initRetrofit() {
        // ScalarsConverterFactory is what lets ApiInterface methods declare String bodies and
        // results.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.HOST)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Shares the same client, and so the same interceptors, but has no converter factory,
        // which limits its service types to Retrofit's built-in ones such as RequestBody and
        // ResponseBody.
        FileRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.HOST)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
