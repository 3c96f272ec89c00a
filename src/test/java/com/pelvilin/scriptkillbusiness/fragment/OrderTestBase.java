/*
 * Helpers for order-hall tests: they place bookings on the fake backend as the signed-in merchant,
 * change their status through the merchant API, then open HomeActivity and read or tap the hall's
 * list rows. answer sends the token that order stores, so an order must be placed before answer
 * runs. openHall sets home, hall and rv, and rows, tab, row, reject and waitState all read these,
 * so openHall must come first.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.HomeActivity;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The order hall (HomeActivity's first tab) of a signed-in merchant, its rows and its backend orders. */
public abstract class OrderTestBase extends ScreenTestBase {
    protected String token;
    protected HomeActivity home;
    protected View hall;
    protected RecyclerView rv;

    /** A booking made secondsAgo seconds ago, for a session on day (yyyy-MM-dd). */
    protected String order(String title, String day, long secondsAgo) {
        // Signs in only on the first booking, and only once app() yields an application; later
        // bookings reuse the same token.
        if (token == null && app() != null) token = signedIn(PHONE);
        // Back-dates the placement time: secondsAgo 60 gives the wall clock minus 60 000 ms,
        // formatted to the second.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000));
        // The session always runs 14:00 to 18:00 on the given day, for 6 players at price 99; day
        // 2030-01-10 gives 2030-01-10 14:00 and 2030-01-10 18:00.
        return backend.placeOrder(PHONE, title, "房间A", 6, day + " 14:00", day + " 18:00", "99", at, "玩家", "13900000000");
    }

    protected String order(String title) {
        return order(title, "2030-01-10", 0);
    }

    /** The order's status after the merchant answers it on the backend (received, rejectReceive) or verifies it (complete). */
    protected void answer(String id, String status) {
        // Every status other than complete goes through refuseAndAccept, and the reject reason is
        // sent each time, also when accepting.
        if (!"complete".equals(status)) {
            backend.request("PUT", "game/refuseAndAccept/" + id, token, "{\"status\":\"" + status + "\",\"rejectReason\":\"满\"}");
        } else {
            // Verifying needs an accepted order and its verify code, so complete first accepts the
            // order, then reads the code the backend stored for it.
            answer(id, "received");
            backend.request("PUT", "game/verify/" + backend.order(id).get("verifyCode").getAsString(), token, null);
        }
    }

    protected String status(String id) {
        return backend.order(id).get("status").getAsString();
    }

    protected void openHall(int rows) {
        home = launch(HomeActivity.class);
        // Tab 0 of the static fragment list is the order hall, and its view must already exist
        // when launch returns.
        hall = HomeActivity.fragments.get(0).getView();
        rv = hall.findViewById(R.id.recyclerview);
        rows(rows);
    }

    protected void rows(int n) {
        // Polls until the adapter holds exactly n items, so a count above n also keeps it waiting.
        waitFor(n + " rows", () -> rv.getAdapter().getItemCount() == n);
    }

    protected void tab(int i) {
        // The tabs view's first child is itself a group with one child per tab, and i picks the
        // tab.
        click(((ViewGroup) ((ViewGroup) hall.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i));
    }

    protected View row(int i) {
        // Lays the list out at exactly 1080 by 20000 px so rows up to i get view holders; a row
        // that was never laid out has no holder, and reading its itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the reject button and confirms the reject dialog with the reason; returns the dialog. */
    protected Dialog reject(View row, String reason) {
        click(row.findViewById(R.id.tv_reject));
        // Takes the newest dialog, which must be the one the reject tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_reason)).setText(reason);
        click(dialog.findViewById(R.id.tv_sure));
        return dialog;
    }

    protected void waitState(int i, String state) {
        // Lays the list out again on each poll, so the row's current state text is read.
        waitFor("row " + i + " " + state, () -> state.equals(text(row(i), R.id.tv_state)));
    }
}
