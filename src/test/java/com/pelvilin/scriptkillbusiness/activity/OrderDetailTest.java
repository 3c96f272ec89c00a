/*
 * Drives the order detail screen opened from a row of the order hall. It checks the fields the
 * screen shows, and that accepting or rejecting there changes the detail's state text, the backend
 * order and the hall row. Each test places orders on the backend, opens the hall with the expected
 * row count and then opens a row. The detail field is reassigned each time a detail screen opens,
 * and shown() always reads from the current one.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.fragment.OrderTestBase;

import org.junit.Test;

public class OrderDetailTest extends OrderTestBase {
    private OrderDetailActivity detail;

    /**
     * Looks the id up under the detail window's decor view, the same root the reject helper is
     * given.
     */
    private String shown(int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    /**
     * The row index is a position in the hall, not an order id. The state text is polled rather
     * than read at once, so the wait ends only when the detail shows the expected state.
     */
    private void openDetail(int row, String state) {
        click(row(row));
        detail = next(home, OrderDetailActivity.class);
        waitFor("detail", () -> state.equals(shown(R.id.tv_state)));
    }

    @Test
    public void detailFromRowShowsOrderAndAcceptIsPostedToTheHall() {
        String id = order("甲");
        openHall(1);
        openDetail(0, "待接单");
        assertEquals("订单号：" + backend.order(id).get("appointOrderNo").getAsString(), shown(R.id.tv_id));
        assertEquals("甲|房间A  6人|2030-01-10 14:00~2030-01-10 18:00|¥99.00|预约人：玩家  13900000000",
                shown(R.id.tv_title) + "|" + shown(R.id.tv_num) + "|" + shown(R.id.tv_date_time) + "|"
                        + shown(R.id.tv_price) + "|" + shown(R.id.tv_booker));
        // The bottom bar with the action buttons is visible while the order still waits for an
        // answer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        click(detail, R.id.tv_accept);
        waitFor("accepted", () -> "已接单".equals(shown(R.id.tv_state)));
        // Once the order is accepted, the bar is hidden, so an answered order offers no second
        // action.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("received", status(id));
        // Back in the hall, row 0 must show the new state as well.
        waitState(0, "已接单");
    }

    @Test
    public void rejectInDetailIsPostedToTheHallAndAnsweredOrderShowsNoButtons() {
        // Two orders are placed. Row 1 of the hall holds the first one, since the reject reason is
        // read back from id while row 0 stays 待接单.
        String id = order("甲"), other = order("乙");
        openHall(2);
        openDetail(1, "待接单");
        reject(detail.getWindow().getDecorView(), "房间已满");
        waitFor("rejected", () -> "已拒单".equals(shown(R.id.tv_state)));
        assertEquals("房间已满", backend.order(id).get("rejectReason").getAsString());
        waitState(1, "已拒单");
        assertEquals("待接单", text(row(0), R.id.tv_state));
        // other is answered on the backend as complete. Its detail is then launched directly, with
        // the id passed in the bundle under "id" rather than through the hall.
        answer(other, "complete");
        Bundle linked = new Bundle();
        linked.putString("id", other);
        detail = launch(OrderDetailActivity.class, linked);
        waitFor("complete", () -> "已完成".equals(shown(R.id.tv_state)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }
}
