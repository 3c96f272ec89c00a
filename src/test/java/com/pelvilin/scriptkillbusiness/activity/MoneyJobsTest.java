package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends MeTabTestBase {
    private static final String NO_MORE = "我是有底线的";

    /** n players book, are accepted and verified: n income records of price each. */
    private void earn(String token, int n, String price) {
        for (int i = 0; i < n; i++) {
            String id = backend.placeOrder(PHONE, "剧本" + i, "一号房", 4, "2030-01-01 14:00", "2030-01-01 18:00", price);
            backend.request("PUT", "game/refuseAndAccept/" + id, token, "{\"status\":\"received\"}");
            backend.request("PUT", "game/verify/" + backend.order(id).get("verifyCode").getAsString(), token, null);
        }
    }

    private void bind(String token) {
        backend.request("PUT", "personal/bindAliPay", token, "{\"withdrawalAccount\":\"pay@example.com\",\"withdrawalName\":\"张三\"}");
    }

    private String footer(android.app.Activity a) {
        return text(a.findViewById(R.id.smart_refresh), R.id.srl_classics_title);
    }

    private void loadMore(android.app.Activity a, int rows) {
        ((SmartRefreshLayout) a.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitFor(rows + " rows", () -> count(a) == rows);
        later(1000);
    }

    @Test
    public void balanceFromMeTabPagesAndRefreshes() {
        earn(signIn(), 12, "10");
        BalanceActivity b = fromMe(R.id.ll_balance, BalanceActivity.class);
        waitFor("balance and first page", () -> "¥120.00".equals(text(b.getWindow().getDecorView(), R.id.tv_balance)) && count(b) == 10);
        assertEquals("+10.00", text(row(b, 0), R.id.tv_amount));
        assertEquals("订单收入：剧本11", text(row(b, 0), R.id.tv_remark).split("（")[0]);
        assertNotEquals(NO_MORE, footer(b));
        loadMore(b, 12);
        assertEquals(NO_MORE, footer(b));
        ((SmartRefreshLayout) b.findViewById(R.id.smart_refresh)).autoRefresh();
        waitFor("first page again", () -> count(b) == 10);
        click(b, R.id.tv_withdrawal);
        next(b, WithdrawalActivity.class);
    }
}
