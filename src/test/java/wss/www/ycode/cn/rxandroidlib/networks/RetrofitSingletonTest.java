/*
 * Checks the network layer in two ways. One test signs in on the fake backend and calls
 * ApiInterface through RetrofitSingleton, reading each reply as JSON. The other runs
 * AddHeadInterceptor in a bare OkHttp client against a Loopback server and checks the headers that
 * arrive.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import static org.junit.Assert.assertEquals;

import com.google.gson.*;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.sun.net.httpserver.Headers;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.*;
import wss.www.ycode.cn.rxandroidlib.Loopback;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class RetrofitSingletonTest extends ScreenTestBase {

    private static JsonObject answer(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void apiServiceSendsStoredTokenAndReturnsAnswers() {
        app();
        signedIn(PHONE);
        backend.publishVersion(2, "1.1.0", false, "修复问题");
        RetrofitSingleton.updateInstance();
        ApiInterface api = RetrofitSingleton.getApiService();
        // toBlocking().first() waits for the single reply; code 0 shows the stored token was
        // accepted.
        assertEquals(0, answer(api.getMerchantInfo().toBlocking().first()).get("code").getAsInt());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"platformType\":\"android\"}");
        JsonObject version = answer(api.getVersionInfo(body).toBlocking().first());
        assertEquals("1.1.0", version.getAsJsonObject("data").get("versionName").getAsString());
        // With the token emptied, the reply body carries code 401, read the same way as a success.
        SP_AppStatus.setKeyToken("");
        assertEquals(401, answer(api.getMerchantInfo().toBlocking().first()).get("code").getAsInt());
    }

    @Test
    public void addHeadInterceptorSignsRequestAndKeepsBody() throws Exception {
        app();
        Loopback server = new Loopback((ex, b) -> Loopback.json(ex, "{\"pong\":1}"));
        // Token and installation id are stored before the call so the interceptor can send them as
        // Authorization and DEVICE-TOKEN.
        SP_AppStatus.setKeyToken("tok-1");
        SP_AppStatus.setInstallationId("inst-9");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AddHeadInterceptor()).build();
        try (Response r = client.newCall(new Request.Builder().url(server.url() + "x?b=2&a=1").build()).execute()) {
            // The reply body must pass through the interceptor unchanged.
            assertEquals("{\"pong\":1}", r.body().string());
        } finally {
            server.stop();
        }
        Headers h = server.headers.get(0);
        assertEquals("tok-1", h.getFirst("Authorization"));
        assertEquals("inst-9", h.getFirst("DEVICE-TOKEN"));
        assertEquals("Android", h.getFirst("API-DEVICE"));
        assertEquals("android", h.getFirst("DEVICE-TYPE"));
        assertEquals("application/json", h.getFirst("Accept"));
        // API-SIGN is the MD5 of the API-TIMESTAMP header followed by the salt text, written as 32
        // lowercase hex digits. %032x keeps leading zeros, which BigInteger would otherwise drop
        // for a digest starting with byte 0x0f.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((h.getFirst("API-TIMESTAMP") + "YOUR_API_SIGN_SALT")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), h.getFirst("API-SIGN"));
    }
}
