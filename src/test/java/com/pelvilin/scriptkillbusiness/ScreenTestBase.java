package com.pelvilin.scriptkillbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.pelvilin.stubs.backend.StubBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

/**
 * Shared steps of the screen tests: the stand-in backend runs (reset) before MyApp is created
 * (lazy application), answers arrive on OkHttp threads and are waited for by running the main
 * looper, screens are started the way the app starts them and driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ScreenTestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PWD = "abc123";
    protected StubBackend backend;

    @Before
    public void startBackend() {
        backend = StubBackend.get();
        backend.reset();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clocks (Handler delays) run on by the given time. */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; requests finish on other threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    protected <T extends Activity> T launch(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(app(), cls);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the given one started last, asserted to be of the class and started like the app does. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** A click as the user makes it; the looper runs around it (ButterKnife ignores a click until then). */
    protected void click(View view) {
        idle();
        assertNotNull("view to click", view);
        view.performClick();
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device loses its network: requests fail (the app's cache rule answers 504); returns what it had. */
    protected NetworkInfo offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    /** A load more made without network fails and its spinner stops; the network then comes back. */
    protected void loadMoreOffline(SmartRefreshLayout list) {
        NetworkInfo network = offline();
        assertTrue(list.autoLoadMore());
        waitFor("failure shown", () -> "网络连接超时，请稍后重试".equals(toast()));
        later(2000);
        assertEquals(RefreshState.None, list.getState());
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** A merchant account on the backend, logged in on the device (its token stored). */
    protected String signedIn(String phone) {
        app(); // MyApp (created here) gives SP_AppStatus its context
        backend.register(phone, PWD);
        String answer = backend.request("POST", "account/phoneLogin", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"" + PWD + "\"}");
        String token = JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        SP_AppStatus.setKeyToken(token);
        SP_AppStatus.setString("showPrivate", "noShow");
        return token;
    }
}
