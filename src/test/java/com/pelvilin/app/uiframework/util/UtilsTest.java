/*
 * Checks the time, string and toast helpers. TimeUtil turns stamps and date strings into absolute
 * or relative Chinese labels. StringUtil formats sizes, masks phone numbers and names, colours
 * regex matches and copies to the clipboard. ToastHelper shows plain, centred and icon toasts. The
 * time test pins the default zone to GMT+08:00, which restoreZone undoes after each test. Its
 * relative cases are computed from the live clock, so the expected values branch wherever midnight
 * or a year end would change the answer.
 */
package com.pelvilin.app.uiframework.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.*;

import com.pelvilin.app.uiframework.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.*;

/** TimeUtil, StringUtil and ToastHelper. */
public class UtilsTest extends ScreenTestBase {
    /**
     * Captured when the test instance is built, before the test body changes the zone, so
     * restoreZone can put the JVM-wide default back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() {
        // Creates the lazily loaded application up front, so the clipboard and toast helpers have
        // a context when they run.
        app();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(time);
    }

    @Test
    public void timeUtilShowsTimesByDistance() throws Exception {
        // TimeUtil and the local format helper both use the default zone, so fixing it makes the
        // stamp/string round trip deterministic.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        TimeUtil t = TimeUtil.INSTANCE;
        assertEquals("2024-03-05 10:20:30", t.stampToDate(t.dateToStamp("2024-03-05 10:20:30")));
        assertEquals("2020-03-05 10:20", t.formatDynamicTime("2020-03-05 10:20:00"));
        // Stamp of today's 00:00:00, made by formatting now as a date and parsing it back; thirty
        // minutes before it must read "昨天 23:30".
        long midnight = t.dateToStamp(format("yyyy-MM-dd 00:00:00", System.currentTimeMillis()));
        assertEquals("昨天 23:30", t.formatDynamicTime(midnight - 30 * 60000));
        long ago = System.currentTimeMillis() - 90000;
        // Ninety seconds ago reads as one minute ago, except in the first 90 seconds after
        // midnight, when the stamp falls on the previous day and the "昨天 HH:mm" form is expected
        // instead.
        assertEquals(ago >= midnight ? "1分钟之前" : format("昨天 HH:mm", ago), t.formatDynamicTime(ago));
        // A zero stamp and a null string both give an empty label, not an error.
        assertEquals("", t.formatDynamicTime(0L));
        assertEquals("", t.formatDynamicTime((String) null));

        assertEquals("今天 00:00", t.formatActionTime(t.stampToDate(midnight)));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(midnight);
        day.add(Calendar.DATE, 1);
        String tomorrow = t.stampToDate(day.getTimeInMillis());
        boolean sameYear = tomorrow.startsWith(format("yyyy", midnight));
        // Tomorrow gets the relative "明天" label only within the same year; on the last day of a
        // year the expected value is the plain first 16 characters, "yyyy-MM-dd HH:mm".
        assertEquals(sameYear ? "明天 00:00" : tomorrow.substring(0, 16), t.formatActionTime(tomorrow));
    }

    @Test
    public void stringUtilRules() {
        // 1023 stays in bytes, 1536 = 1.5 × 1024 gives "1.50K", and 1572864 = 1.5 × 1024 × 1024
        // gives "1.50M", always with two decimals.
        assertEquals("1023B", StringUtil.toFileSizeString(1023));
        assertEquals("1.50K", StringUtil.toFileSizeString(1536));
        assertEquals("1.50M", StringUtil.toFileSizeString(1572864));
        // The first three and last four digits are kept; a four-digit input is returned unchanged.
        assertEquals("138****5678", StringUtil.hideMobile("13812345678"));
        assertEquals("1381", StringUtil.hideMobile("1381"));
        assertEquals("**丰", StringUtil.hideName("张三丰"));
        assertEquals("photo.jpg", StringUtil.getPictureFileName("a/b/photo.png"));
        // The literal text "null" counts as empty, just as whitespace does.
        assertTrue(StringUtil.isNullOrWhiteSpace("null") && StringUtil.isNullOrWhiteSpace(" "));
        SpannableString text = StringUtil.getRegxColoredString("a1b22", "\\d+", 0xFFFF0000);
        ForegroundColorSpan[] spans = text.getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // In "a1b22" the pattern matches "1" at index 1 and "22" at index 3, giving two spans, the
        // second starting at 3.
        assertEquals(3, text.getSpanStart(spans[1]));

        StringUtil.copyToClip("订单号123");
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toast());
    }

    private static int icon(Toast toast) {
        // Resource id that the iv_icon image inside the toast's custom view was created from.
        return shadowOf(((ImageView) toast.getView().findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toastHelperShowsTextAndIconToasts() {
        ToastHelper.Companion.showToast("已保存");
        assertEquals("已保存", toast());
        ToastHelper.Companion.showCenter("居中");
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        ToastHelper.Companion.showIconToast("成功");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("成功", ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString());
        // With no icon argument, the icon toast falls back to ic_toast_def.
        assertEquals(R.mipmap.ic_toast_def, icon(toast));
        ToastHelper.Companion.showIconToast("失败", R.mipmap.ic_reject_close);
        assertEquals(R.mipmap.ic_reject_close, icon(ShadowToast.getLatestToast()));
    }
}
