/*
 * Drives the me tab of HomeActivity against the test backend. The first test checks the shop
 * summary and banner, then flips the open-state switch and sets opening hours. Both changes must
 * be saved on the backend and shown in the summary texts. The second test walks every link row,
 * checks which screen each starts, then checks the phone row's dial intent. shown joins address,
 * hours, balance and open state into one string, so a single assertion covers the whole summary.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.BalanceActivity;
import com.pelvilin.scriptkillbusiness.activity.HomeActivity;
import com.pelvilin.scriptkillbusiness.activity.RoomActivity;
import com.pelvilin.scriptkillbusiness.activity.ScriptActivity;
import com.pelvilin.scriptkillbusiness.activity.SettingActivity;
import com.pelvilin.scriptkillbusiness.activity.ShopDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.ShopTestBase;
import com.pelvilin.scriptkillbusiness.activity.WebActivity;
import com.pelvilin.scriptkillbusiness.activity.WithdrawalActivity;
import com.youth.banner.Banner;

import org.junit.Test;

public class MeFragmentTest extends ShopTestBase {

    @Test
    public void meTabShowsTheShopAndSavesOpenStateAndHours() throws Exception {
        opened();
        HomeActivity home = login(HomeActivity.class);
        click(home, R.id.rb_me);
        // The tab loads the shop asynchronously, so the test waits until the shop name has arrived
        // before reading other fields.
        waitFor("me tab", () -> home.findViewById(R.id.tv_name) != null && text(home, R.id.tv_name).equals("谜境剧本杀"));
        assertEquals("景山前街4号 10:00-22:00 ¥0.00 未营业", shown(home));
        // The shop's banner must hold two real pages, not counting any copies the banner adds for
        // looping.
        assertEquals(2, ((Banner) home.findViewById(R.id.banner)).getRealCount());
        View sw = home.findViewById(R.id.sb_open_state);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the switch.
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        later(1000);
        // Waiting for both the saved status and the cleared dialog keeps the hours click from
        // racing the switch's save.
        waitFor("open", () -> backend.merchant(PHONE).get("operatingStatus").getAsString().equals("on") && home.mProgressDialog == null);
        click(home, R.id.ll_time);
        // Picks 9 as the opening hour and 23 as the closing hour, which the tab shows as
        // 09:00-23:00.
        pick(9, 23);
        waitFor("hours", () -> text(home, R.id.tv_open_time).equals("09:00-23:00"));
        assertEquals("景山前街4号 09:00-23:00 ¥0.00 营业", shown(home));
        JsonObject shop = backend.merchant(PHONE);
        assertEquals("09:00 23:00 on", shop.get("openTime").getAsString() + " " + shop.get("closeTime").getAsString() + " "
                + shop.get("operatingStatus").getAsString());
    }

    @Test
    public void eachLinkOpensItsScreenAndThePhoneRowDials() {
        app();
        signedIn(PHONE);
        HomeActivity home = answered(() -> launch(HomeActivity.class));
        click(home, R.id.rb_me);
        // Parallel arrays: the link at each index must start the screen at the same index, so a
        // new row needs an entry in both.
        int[] links = {R.id.tv_withdrawal, R.id.tv_ys, R.id.ll_balance, R.id.ll_detail, R.id.ll_room, R.id.ll_script, R.id.ll_setting};
        Class<?>[] screens = {WithdrawalActivity.class, WebActivity.class, BalanceActivity.class, ShopDetailActivity.class,
                RoomActivity.class, ScriptActivity.class, SettingActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(home, links[i]);
            assertEquals(screens[i].getName(), started(home));
        }
        // Storage permission is denied to show the phone row still dials without it.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.ll_phone);
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL + " tel:10000000000", dial.getAction() + " " + dial.getData());
    }

    private String shown(HomeActivity home) {
        return text(home, R.id.tv_address) + " " + text(home, R.id.tv_open_time) + " " + text(home, R.id.tv_balance) + " "
                + text(home, R.id.tv_open_state);
    }
}
