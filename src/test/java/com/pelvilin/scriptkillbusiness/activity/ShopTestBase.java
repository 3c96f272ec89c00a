package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Steps of the shop jobs: a shop on the backend, the login route, the form's pickers and photos. */
public abstract class ShopTestBase extends ScreenTestBase {
    private int files;

    /** PHONE signed in with its shop submitted (entry approving); returns the token. */
    protected String submitted() throws IOException {
        app();
        String token = signedIn(PHONE);
        backend.request("PUT", "homePage/submitPersonalInfo", token, "{\"merchantName\":\"谜境剧本杀\",\"categoryNo\":\"1\","
                + "\"introduction\":\"沉浸式推理\",\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"东城区\","
                + "\"provinceCode\":\"110000\",\"cityCode\":\"110100\",\"areaCode\":\"110101\",\"address\":\"景山前街4号\","
                + "\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"openTime\":\"2024-01-01 10:00:00\",\"closeTime\":"
                + "\"2024-01-01 22:00:00\",\"bussinessLicense\":\"" + uploaded() + "\","
                + "\"doors\":[{\"url\":\"" + uploaded() + "\"},{\"url\":\"" + uploaded() + "\"}]}");
        return token;
    }

    /** PHONE's shop approved and the approval notice read: the login leads home. */
    protected void opened() throws IOException {
        String token = submitted();
        backend.approveEntry(PHONE);
        backend.request("PATCH", "homePage/readApproveNotice", token, null);
    }

    /** Builds a screen with its requests answered on the calling thread, so it shows the backend's data. */
    protected <T> T answered(Supplier<T> screen) {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            return screen.get();
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** Logs PHONE in by typing on the login screen; returns the screen the app goes on to. */
    protected <T extends Activity> T login(Class<T> cls) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PWD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.bt_login);
        waitFor("login", login::isFinishing);
        return answered(() -> next(login, cls));
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sets the columns of the shown options picker and confirms. */
    protected void pick(int... values) {
        View picker = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewWithTag("options1") != null) picker = d.getWindow().getDecorView();
        }
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker.findViewWithTag("options" + (i + 1))).setValue(values[i]);
        }
        click(picker.findViewWithTag("btnSubmit"));
    }

    /** Picks a row of the bottom choice dialog (0 拍照, 1 相册); the selector ignores a second opening within 800 ms. */
    protected void choose(int row) throws InterruptedException {
        Thread.sleep(900);
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_choice_items);
        click(rows.getChildAt(row));
    }

    protected View tile(HorizontalListView lv, int i) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        lv.layout(0, 0, 1080, lv.getMeasuredHeight());
        return lv.getChildAt(i);
    }

    /** The selector opened with the request code hands back a new picture (cropped or only compressed). */
    protected void hand(Activity a, int code, boolean cropped) throws Exception {
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, opened.requestCode);
        File f = picture();
        LocalMedia m = new LocalMedia();
        if (cropped) m.setCutPath(f.getPath());
        else m.setCompressPath(f.getPath());
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }

    private File picture() throws IOException {
        File f = new File(app().getCacheDir(), "picked" + files++ + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A picture stored on the backend; returns its address. */
    private String uploaded() throws IOException {
        Request post = new Request.Builder().url(backend.baseUrl() + "api/oss/uploadFile")
                .post(RequestBody.create(picture(), MediaType.get("image/jpeg"))).build();
        try (Response r = new OkHttpClient().newCall(post).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /** Adds a door photo through the add tile (0 camera, 1 gallery) and waits for its upload. */
    protected void door(EditShopActivity a, int row) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HorizontalListView lv = a.findViewById(R.id.lv_shopsign);
        int n = lv.getAdapter().getCount() - 1;
        click(tile(lv, n));
        choose(row);
        hand(a, row == 0 ? 909 : 1000, true);
        waitFor("door photo " + n, () -> lv.getAdapter().getItem(n) != null);
    }

    /** Searches the keywords in turn on the map screen and picks the first place found by the last. */
    protected void mapPoint(EditShopActivity a, String... keywords) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        click(a, R.id.iv_select_pos);
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, opened.requestCode);
        SelectMapPositionActivity map = Robolectric.buildActivity(SelectMapPositionActivity.class, opened.intent).setup().get();
        for (String keyword : keywords) {
            type(map, R.id.et_search, keyword);
            click(map, R.id.tv_search);
        }
        ((ListView) map.findViewById(R.id.lv_poi)).performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    /** The screen comes to the front again (the one it opened has closed). */
    protected void back(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        idle();
    }

    protected String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
