/*
 * Exercises BaseActivity's shared helpers against the test backend. These are picture compression,
 * uploading pictures and videos through MyCallBack, Http's mapping of each error kind to a toast,
 * and hiding the soft keyboard on a touch outside the focused field. upload drives either upload
 * call and checks that the progress dialog shows while the request runs. It then waits until the
 * callback has answered and the dialog field is cleared. toastFor feeds an already-failed
 * Observable to Http and compares toast counts before and after, so an error that shows nothing
 * reads as null.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.JsonParseException;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.LoginActivity;
import com.pelvilin.scriptkillbusiness.activity.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class BaseActivityTest extends ScreenTestBase {

    /**
     * Records whichever MyCallBack method fired. The atomic references make values set by the
     * callback visible to the polling test thread.
     */
    private static class Result implements MyCallBack<String> {
        final AtomicReference<String> url = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();

        @Override
        public void callback(String s) {
            url.set(s);
        }

        @Override
        public void failed(String s) {
            failed.set(s);
        }
    }

    private Result upload(BaseActivity a, String path, boolean video) {
        Result r = new Result();
        if (video) a.upLoadVideo(path, r);
        else a.upLoadImage(path, r);
        // The dialog must be showing as soon as the upload call returns, before any answer
        // arrives.
        assertTrue("progress dialog", a.mProgressDialog.isShowing());
        waitFor("upload answer", () -> r.url.get() != null || r.failed.get() != null);
        // The dialog field is set to null once the upload ends, not merely hidden, so the test
        // waits for null.
        waitFor("dialog closed", () -> a.mProgressDialog == null);
        return r;
    }

    @Test
    public void picturesAndVideosAreUploadedAndTheirUrlHandedBack() throws Exception {
        BaseActivity a = launch(MessageDetailActivity.class);
        File png = new File(a.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40x30 PNG is written so compressPicture has a real image to turn into a separate
            // JPEG file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File jpeg = new File(a.compressPicture(png.getPath()));
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        assertNotEquals(png, jpeg);
        // JPEG files start with bytes FF D8. The & 0xFF stops Java sign-extending the negative
        // bytes, so (0xFF << 8) | 0xD8 gives 0xFFD8.
        assertEquals(0xFFD8, ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
        String url = upload(a, jpeg.getPath(), false).url.get();
        // The URL must point under the backend's files/ path with a .jpg name. Downloading it must
        // return exactly the uploaded bytes.
        assertTrue(url, url.startsWith(backend.baseUrl() + "files/") && url.endsWith(".jpg"));
        assertArrayEquals(bytes, new URL(url).openStream().readAllBytes());
        File clip = new File(a.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The video goes through the same upload path and must also come back byte for byte.
        url = upload(a, clip.getPath(), true).url.get();
        assertArrayEquals(Files.readAllBytes(clip.toPath()), new URL(url).openStream().readAllBytes());
        // A file that does not exist fails with an empty message and never calls back with a URL.
        Result missing = upload(a, new File(a.getCacheDir(), "gone.jpg").getPath(), false);
        assertEquals("", missing.failed.get());
        assertNull(missing.url.get());
    }

    /** The toast Http shows for an error (null: none), after the caller's own onError ran. */
    private String toastFor(BaseActivity a, Throwable e) {
        // Counting toasts before and after, instead of reading the latest one, keeps an earlier
        // toast from being mistaken for this error's.
        int before = ShadowToast.shownToastCount();
        AtomicBoolean seen = new AtomicBoolean();
        a.Http(false, Observable.error(e), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable t) {
                seen.set(true);
            }

            @Override
            public void onNext(Object o) {
            }
        });
        // The caller's onError is reached before any toast is read, so Http's toast, if any, has
        // already been shown.
        waitFor("onError", seen::get);
        return ShadowToast.shownToastCount() > before ? toast() : null;
    }

    private static HttpException http(int code) {
        // Response.error gives a failed Retrofit response with the given status and an empty body,
        // wrapped as the RxJava adapter's HttpException.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void httpShowsTheMessageOfEachErrorKind() {
        signedIn(PHONE);
        BaseActivity a = launch(MessageDetailActivity.class);
        assertEquals("请求错误(400)", toastFor(a, http(400)));
        assertEquals("服务器错误(500)", toastFor(a, http(500)));
        assertEquals("服务器不支持该请求(501)", toastFor(a, http(501)));
        // Both 504 and 408 map to the same timeout message.
        assertEquals("网络连接超时，请稍后重试", toastFor(a, http(504)));
        assertEquals("网络连接超时，请稍后重试", toastFor(a, http(408)));
        assertEquals("操作太频繁，请稍后再试", toastFor(a, http(429)));
        // A 404 shows no toast at all.
        assertNull(toastFor(a, http(404)));
        assertEquals("请求超时", toastFor(a, new SocketTimeoutException()));
        assertEquals("网络异常", toastFor(a, new SocketException()));
        assertEquals("数据解析错误", toastFor(a, new JsonParseException("x")));
        assertEquals("未知错误", toastFor(a, new IllegalStateException()));
        // Once the device is offline, even an unknown error shows the network-unavailable message,
        // so connectivity is checked before the error's kind.
        offline();
        assertEquals("网络不可用，请检查网络设置", toastFor(a, new IllegalStateException()));
        // A 401 also clears the token, finishes the screen and starts the login screen, as checked
        // below.
        assertEquals("登录已失效，请重新登录", toastFor(a, http(401)));
        assertEquals("", SP_AppStatus.getKeyToken());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends one ACTION_DOWN at the given window point and reports whether the soft keyboard is
     * still visible afterwards.
     */
    private boolean touch(LoginActivity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        return shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void aTouchOutsideTheFocusedFieldHidesTheKeyboard() {
        LoginActivity a = launch(LoginActivity.class);
        EditText phone = a.findViewById(R.id.et_phone);
        phone.requestFocus();
        shadowOf(a).setCurrentFocus(phone); // Robolectric's getCurrentFocus answers from here
        ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phone, 0);
        int[] at = new int[2];
        phone.getLocationInWindow(at);
        assertTrue(phone.getWidth() > 0);
        // The field's centre counts as inside. A point 40 px below its bottom edge counts as
        // outside. For a field at y=100 with height 50, the taps land at y=125 and y=190.
        assertTrue("inside keeps it", touch(a, at[0] + phone.getWidth() / 2f, at[1] + phone.getHeight() / 2f));
        assertFalse("outside hides it", touch(a, at[0] + phone.getWidth() / 2f, at[1] + phone.getHeight() + 40));
    }
}
