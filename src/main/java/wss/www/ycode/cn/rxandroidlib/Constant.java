package wss.www.ycode.cn.rxandroidlib;

public class Constant {
    /**
     * Retrofit base URL, so it ends with "/". Read from the system property skb.host; the default is
     * the local stand-in backend.
     */
    public static final String HOST = System.getProperty("skb.host", "http://127.0.0.1:18080/");

    public static final String LEANCLOUD_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    public static final String LEANCLOUD_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    public static final String LEANCLOUD_BASE_URL = HOST;
}
