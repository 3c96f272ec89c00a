/*
 * Drives BaseRepository against a loopback HTTP server whose handler answers by the last path
 * segment, with canned JSON per name, a request-body echo, an HTTP 500 and a delayed reply. The
 * tests check how form fields and the token are sent, the true-then-false sequence of the view
 * model's loading LiveData, and disposal when the view model is cleared. They also check how
 * server error codes, HTTP errors, parse errors and connection errors reach plain, toast and
 * single-method callbacks, and the logout to LoginActivity on code 2.
 */
package com.pelvilin.app.uiframework.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.pelvilin.app.net.callback.*;
import com.pelvilin.app.net.exceptions.*;
import com.pelvilin.app.net.util.KeyValueCache;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.*;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.concurrent.*;

import io.reactivex.Observable;
import retrofit2.http.*;
import wss.www.ycode.cn.rxandroidlib.Loopback;

public class BaseRepositoryTest extends ScreenTestBase {

    /**
     * Retrofit interface served by the loopback handler: echo posts two form fields, and get
     * fetches the canned answer named by the path.
     */
    interface Api {
        @FormUrlEncoded
        @POST("echo")
        Observable<BaseResponse<Map<String, String>>> echo(@Field("name") String name, @Field("note") String note);

        @GET("{name}")
        Observable<BaseResponse<Map<String, String>>> get(@Path("name") String name);
    }

    /** A caller's repository. */
    static class Repo extends BaseRepository {
        private final String url;

        Repo(BaseViewModel vm, String url) {
            super(vm);
            this.url = url;
        }

        public String getBaseUrl() {
            return url;
        }

        Api api() {
            return getService(Api.class);
        }

        void run(Observable<BaseResponse<Map<String, String>>> request, RequestCallback<Map<String, String>> callback) {
            execute(request, callback, false);
        }
    }

    /**
     * Records every callback in arrival order; a null data payload is stored as the string "null"
     * so it still counts as a delivery.
     */
    static class Calls implements RequestMultiplyCallback<Map<String, String>> {
        final List<Object> got = new ArrayList<>();

        public void onSuccess(Map<String, String> data) {
            got.add(data == null ? "null" : data);
        }

        public void onFail(BaseException e) {
            got.add(e);
        }
    }

    /**
     * Adds the toast callback type so that a server failure also produces a toast.
     */
    static class ToastCalls extends Calls implements RequestMultiplyToastCallback<Map<String, String>> {
    }

    private final Map<String, String> answers = new HashMap<>();
    /**
     * Holds the "slow" request on the server thread until a test or tearDown releases it, for at
     * most 10 seconds.
     */
    private final CountDownLatch slow = new CountDownLatch(1);
    private Loopback server;
    private BaseViewModel vm;
    private final List<Boolean> loading = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app();
        // The name is the last path segment: "slow" waits on the latch, "http500" gets an empty
        // 500, "echo" wraps the received body as data with code 0, and any other name returns its
        // entry from answers.
        server = new Loopback((ex, body) -> {
            String name = ex.getRequestURI().getPath().replaceAll(".*/", "");
            if (name.equals("slow")) slow.await(10, TimeUnit.SECONDS);
            if (name.equals("http500")) Loopback.send(ex, 500, "text/plain", new byte[0]);
            else Loopback.json(ex, name.equals("echo") ? "{\"code\":0,\"message\":\"success\",\"data\":" + body + "}" : answers.get(name));
        });
        vm = new BaseViewModel();
        // observeForever collects every loading value without a lifecycle owner.
        vm.getLoading().observeForever(loading::add);
    }

    @After
    public void tearDown() {
        // Releases a held "slow" handler before stopping the server, so it does not wait out the
        // full 10 seconds.
        slow.countDown();
        server.stop();
    }

    /**
     * A null name sends echo with a space, an ampersand and an equals sign in the note to test
     * encoding; the call then waits for the first callback and returns what it received.
     */
    private Object call(Repo repo, String name, Calls calls) {
        repo.run(name == null ? repo.api().echo("张三", "x y&z=1") : repo.api().get(name), calls);
        waitFor("callback", () -> !calls.got.isEmpty());
        return calls.got.get(0);
    }

    private Repo repo() {
        return new Repo(vm, server.url() + "api/");
    }

    private BaseException fail(String name, String answer) {
        answers.put(name, answer);
        return (BaseException) call(repo(), name, new Calls());
    }

    @Test
    public void requestSendsFormAsJsonAndDeliversData() {
        KeyValueCache.saveToken("tk-9");
        // The echo shows the form fields arrive as a JSON body, with the saved token sent
        // unchanged in the Authorization header.
        assertEquals("{name=张三, note=x y&z=1}", call(repo(), null, new Calls()).toString());
        assertEquals("{\"name\":\"张三\",\"note\":\"x y&z=1\"}", JsonParser.parseString(server.bodies.get(0)).toString());
        assertTrue(server.headers.get(0).getFirst("Content-Type").startsWith("application/json"));
        assertEquals("tk-9", server.headers.get(0).getFirst("Authorization"));
        // Loading reports true on start and false on completion.
        waitFor("loading done", () -> loading.size() == 2);
        assertEquals("[true, false]", loading.toString());

        answers.put("empty", "{\"code\":0,\"message\":\"success\",\"data\":null}");
        assertEquals("null", call(repo(), "empty", new Calls()));
        // A nonzero code with a data object is still delivered to onSuccess, as this assertion
        // expects.
        answers.put("odd", "{\"code\":7,\"message\":\"success\",\"data\":{\"k\":\"v\"}}");
        assertEquals("{k=v}", call(repo(), "odd", new Calls()).toString());
    }

    @Test
    public void clearedViewModelDisposesRunningRequest() {
        boolean[] disposed = {false};
        Repo repo = repo();
        // doOnDispose records whether the view model's cleanup reaches this still-pending request.
        repo.run(repo.api().get("slow").doOnDispose(() -> disposed[0] = true), new Calls());
        waitFor("request sent", () -> server.headers.size() == 1);
        assertEquals("[true]", loading.toString());
        // The server is holding the reply, so only disposal can end the request at this point.
        vm.onCleared();
        assertTrue(disposed[0]);
    }

    @Test
    public void serverCodeReachesEachKindOfCallback() throws Exception {
        // Code 5 becomes a ServerResultException carrying the server code and message; the plain
        // Calls callback shows no toast.
        BaseException e = fail("fail", "{\"code\":5,\"message\":\"库存不足\",\"data\":null}");
        assertTrue(e instanceof ServerResultException);
        assertEquals(5, e.getCode());
        assertEquals("库存不足", e.getMessage());
        assertNull(toast());
        assertTrue(call(repo(), "fail", new ToastCalls()) instanceof ServerResultException);
        assertEquals("库存不足", toast());

        ShadowToast.reset();
        List<Object> plain = new ArrayList<>();
        Repo repo = repo();
        // A single-method RequestCallback given as a lambda receives nothing on failure; instead
        // the message is shown as a toast.
        repo.run(repo.api().get("fail"), plain::add);
        waitFor("toast", () -> toast() != null);
        assertEquals("库存不足", toast());
        assertTrue(plain.isEmpty());

        // An HTTP 500, an object expected but an array received, and a stopped server each map to
        // their own fixed message.
        assertEquals("网络请求失败(500)", fail("http500", null).getMessage());
        assertEquals("数据解析错误", fail("bad", "{\"code\":0,\"data\":[1]}").getMessage());
        Loopback closed = new Loopback((ex, body) -> { });
        closed.stop();
        repo = new Repo(vm, closed.url());
        assertEquals("网络连接失败，请检查网络", ((BaseException) call(repo, "x", new Calls())).getMessage());
    }

    @Test
    public void expiredSessionLogsOutToLogin() {
        KeyValueCache.saveToken("tk-old");
        RegisterActivity screen = launch(RegisterActivity.class);
        // Code 2 clears the token, finishes the current screen and starts LoginActivity.
        assertEquals(2, fail("expired", "{\"code\":2,\"message\":\"登录已过期\",\"data\":null}").getCode());
        assertEquals("", KeyValueCache.getToken());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
