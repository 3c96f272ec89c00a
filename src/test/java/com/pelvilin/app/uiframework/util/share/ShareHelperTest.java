/*
 * Drives ShareHelper's WeChat sharing. Each share is built on one Robolectric activity, and any
 * failure message is recorded as "requestCode shareType msg". Without WeChat installed, sharing
 * fails at once. With a fake WeChat package carrying the SDK's expected signature, the request
 * Intent the SDK starts is captured. Its extras are then checked for scene, object type, URL and
 * thumbnail size, and for the failures raised by an empty link, an empty image or a picture URL
 * that answers 404.
 */
package com.pelvilin.app.uiframework.util.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;

import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.*;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareHelperTest extends ScreenTestBase {
    /**
     * A thread-safe list, because waitFor polls its size on the test thread.
     */
    private final List<String> failures = new CopyOnWriteArrayList<>();
    private Activity activity;

    private ShareHelper.Builder builder(int platform, int type) {
        // Built once and reused, so every share in a test starts its Intent from the activity that
        // shared() inspects.
        if (activity == null) activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only failures are recorded; success and cancel callbacks are ignored.
        return ShareHelper.builder(activity).setPlatform(platform).setShareType(type).setOnShareListener(new OnShareListener() {
            public void onShareSuccess(int requestCode, int shareType) {
            }

            public void onShareFailed(int requestCode, int shareType, String msg) {
                failures.add(requestCode + " " + shareType + " " + msg);
            }

            public void onCancleShare(int requestCode, int shareType, String msg) {
            }
        });
    }

    /** The request the SDK hands to the WeChat app's entry screen. */
    private Intent shared(ShareHelper.Builder builder) {
        builder.share();
        // The share may complete off the main thread, so the looper is run until the activity has
        // started an Intent; peek leaves it for the get on the next line.
        waitFor("request to WeChat", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    @Test
    public void withoutWeChatShareFails() {
        // With no WeChat package, the failure is reported synchronously, so no waiting is needed
        // before the check.
        builder(1, 103).setWebUrl("http://h/x").share();
        assertEquals("[1 103 未检测到客户端]", failures.toString());
    }

    private void installWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // the installed host carries WeChat's signing certificate, which the SDK checks
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        // The installed package's signature is the SDK's own constant, read by reflection.
        wechat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void withWeChatSendsWebPageOrImage() throws Exception {
        installWeChat();
        Intent web = shared(builder(1, 103).setTitle("标题").setDesc("描述").setWebUrl("http://h/x"));
        // Platform 1 is sent as scene 0 and platform 2 as scene 1; share type 103 sends a web page
        // object and 102 an image object.
        assertEquals(0, web.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(web.getStringExtra("_wxobject_identifier_").endsWith("WXWebpageObject"));
        assertEquals("http://h/x", web.getStringExtra("_wxwebpageobject_webpageUrl"));

        File file = new File(app().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent image = shared(builder(2, 102).setImagePath(file.getPath()));
        assertEquals(1, image.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(image.getStringExtra("_wxobject_identifier_").endsWith("WXImageObject"));
        // The image's thumbnail bytes must not exceed WXShareTask.IMAGE_MAX_SIZE.
        assertTrue(image.getByteArrayExtra("_wxobject_thumbdata").length <= WXShareTask.IMAGE_MAX_SIZE);

        // A web share with no URL fails after asynchronous work, hence the wait for exactly one
        // failure.
        builder(1, 103).share();
        waitFor("failure", () -> failures.size() == 1);
        assertEquals("1 103 分享的链接不能为空!", failures.get(0));
    }

    @Test
    public void pictureAddressThatAnswers404SharesWithoutAPicture() throws Exception {
        installWeChat();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // no file, no bitmap, as on a device
        // An address on the stub backend with no file behind it, so the download answers 404.
        String missing = backend.baseUrl() + "files/missing.png";
        Intent web = shared(builder(1, 103).setWebUrl("http://h/x").setImageUrl(missing));
        // The web-page share still goes out, just with no thumbnail extra.
        assertNull("shared without a thumbnail", web.getByteArrayExtra("_wxobject_thumbdata"));
        // An image share whose only picture failed to load is reported as a failure instead.
        builder(1, 102).setImageUrl(missing).share();
        waitFor("failure", () -> failures.size() == 1);
        assertEquals("1 102 分享的图片不能为空!", failures.get(0));
    }
}
