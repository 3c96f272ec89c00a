/*
 * Tests the money screens reached from the Me tab: the balance list with its paging, withdrawal
 * with the Alipay binding, the amount field's format, the bind button's colour and the withdrawal
 * records. earn() builds up balance on the backend by placing, accepting and verifying orders, and
 * bind() sets the withdrawal account directly through the backend. The paging checks expect pages
 * of 10 rows and the footer title NO_MORE once the last page is in.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.pelvilin.scriptkillbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends MeTabTestBase {
    /**
     * Footer title expected once no further page is left.
     */
    private static final String NO_MORE = "我是有底线的";

    /** n players book, are accepted and verified: n income records of price each. */
    private void earn(String token, int n, String price) {
        for (int i = 0; i < n; i++) {
            // Each order gets its own script name, counting from 0, so after 12 orders the newest
            // income row names script 11.
            String id = backend.placeOrder(PHONE, "剧本" + i, "一号房", 4, "2030-01-01 14:00", "2030-01-01 18:00", price);
            backend.request("PUT", "game/refuseAndAccept/" + id, token, "{\"status\":\"received\"}");
            // Verification uses the order's verify code taken from the backend record; after it,
            // the price counts toward the balance.
            backend.request("PUT", "game/verify/" + backend.order(id).get("verifyCode").getAsString(), token, null);
        }
    }

    private void bind(String token) {
        backend.request("PUT", "personal/bindAliPay", token, "{\"withdrawalAccount\":\"pay@example.com\",\"withdrawalName\":\"张三\"}");
    }

    private SmartRefreshLayout refresh(Activity a) {
        return a.findViewById(R.id.smart_refresh);
    }

    private String footer(Activity a) {
        return text(refresh(a).getRefreshFooter().getView(), R.id.srl_classics_title);
    }

    private void loadMore(Activity a, int rows) {
        // Triggers loading the next page; the wait ends once the adapter holds the expected number
        // of rows.
        refresh(a).autoLoadMore();
        waitFor(rows + " rows", () -> count(a) == rows);
        later(1000);
    }

    @Test
    public void balanceFromMeTabPagesAndRefreshes() {
        earn(signIn(), 12, "10");
        BalanceActivity b = fromMe(R.id.ll_balance, BalanceActivity.class);
        // 12 orders of 10 give ¥120.00, and the first page holds 10 rows with the newest order
        // first.
        waitFor("balance and first page", () -> "¥120.00".equals(text(b, R.id.tv_balance)) && count(b) == 10);
        assertEquals("+10.00", text(row(b, 0), R.id.tv_amount));
        assertEquals("订单收入：剧本11", text(row(b, 0), R.id.tv_remark).split("（")[0]);
        assertNotEquals(NO_MORE, footer(b));
        loadMoreOffline(refresh(b));
        loadMore(b, 12);
        assertEquals(NO_MORE, footer(b));
        // Refreshing drops the list back to the first page of 10.
        refresh(b).autoRefresh();
        waitFor("first page again", () -> count(b) == 10);
        click(b, R.id.tv_withdrawal);
        next(b, WithdrawalActivity.class);
    }

    @Test
    public void withdrawFromMeTabAfterBindingAlipay() {
        earn(signIn(), 1, "100");
        WithdrawalActivity w = fromMe(R.id.tv_withdrawal, WithdrawalActivity.class);
        waitFor("balance", () -> "可提现余额 ¥100.00".equals(text(w, R.id.tv_balance)));
        click(w, R.id.btn_sure);
        // Submitting with an empty amount is refused with a toast.
        assertEquals("请输入提现金额", toast());
        click(w, R.id.ll_alipay);
        BindAlipayActivity bind = next(w, BindAlipayActivity.class);
        type(bind, R.id.et_id, "pay@example.com");
        type(bind, R.id.et_name, "张三");
        click(bind, R.id.btn_sure);
        waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", toast());
        // back() pauses and resumes the screen, as when the bind screen closes, and the bound
        // account then appears.
        back(w);
        waitFor("account shown", () -> "pay@example.com".equals(text(w, R.id.tv_alipay)));
        keys(w, R.id.et_amount, "30");
        click(w, R.id.btn_sure);
        waitFor("applied", w::isFinishing);
        assertEquals("success", toast());
        // The starting 100.00, less the 30 withdrawn.
        assertEquals("70.00", backend.merchant(PHONE).get("balance").getAsString());
    }

    @Test
    public void withdrawRefusalsAreShownAndScreenStays() {
        String token = signIn();
        earn(token, 1, "10");
        WithdrawalActivity w = launch(WithdrawalActivity.class);
        keys(w, R.id.et_amount, "5");
        click(w, R.id.btn_sure);
        // Without a bound account, the request is refused.
        waitFor("no account", () -> "请先绑定支付宝账号".equals(toast()));
        bind(token);
        // keys() appends, so the field now reads 50, which exceeds the balance of 10, and the
        // refusal is shown.
        keys(w, R.id.et_amount, "0");
        click(w, R.id.btn_sure);
        waitFor("too much", () -> "余额不足".equals(toast()));
        assertFalse(w.isFinishing());
        assertEquals("10.00", backend.merchant(PHONE).get("balance").getAsString());
    }

    @Test
    public void amountKeepsMoneyFormat() {
        signIn();
        WithdrawalActivity w = launch(WithdrawalActivity.class);
        // A dot typed into the empty field becomes 0. with a leading zero.
        assertEquals("0.", keys(w, R.id.et_amount, "."));
        // Appending to 0.: the extra dot is dropped and only two decimals are kept, so of .567
        // only 5 and 6 are added.
        assertEquals("0.56", keys(w, R.id.et_amount, ".567"));
        type(w, R.id.et_amount, "");
        // Letters and a second dot are filtered out and the third decimal is dropped, so 12a3.4.56
        // gives 123.45.
        assertEquals("123.45", keys(w, R.id.et_amount, "12a3.4.56"));
    }

    private int colour(Activity a) {
        return ((GradientDrawable) a.findViewById(R.id.btn_sure).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void bindButtonColourAndBlankGuard() {
        signIn();
        BindAlipayActivity bind = launch(BindAlipayActivity.class);
        // Grey marks the button as inactive, and the theme colour marks it as active.
        int grey = bind.getResources().getColor(R.color.color_C8C8C8), theme = bind.getResources().getColor(R.color.color_theme);
        type(bind, R.id.et_id, "pay@example.com");
        assertEquals(grey, colour(bind));
        // A name made only of blanks counts as empty, so the button stays grey and tapping it does
        // nothing.
        type(bind, R.id.et_name, "  ");
        assertEquals(grey, colour(bind));
        click(bind, R.id.btn_sure);
        type(bind, R.id.et_name, "张三");
        assertEquals(theme, colour(bind));
        type(bind, R.id.et_id, "");
        assertEquals(grey, colour(bind));
        click(bind, R.id.btn_sure);
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_id, "pay@example.com");
        click(bind, R.id.btn_sure);
        waitFor("bound", bind::isFinishing);
        // Only the successful bind showed a toast; the taps with a blank name or an empty account
        // showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("pay@example.com", backend.merchant(PHONE).get("withdrawalAccount").getAsString());
    }

    @Test
    public void recordsFromMeTabShowEachState() {
        String token = signIn();
        earn(token, 1, "100");
        bind(token);
        // Twelve applications of 1 each; ten are approved and one is rejected, leaving one
        // pending.
        for (int i = 0; i < 12; i++) backend.request("PUT", "personal/profitApply", token, "{\"amount\":\"1\"}");
        for (int i = 0; i < 10; i++) backend.approveWithdrawal(PHONE);
        backend.rejectWithdrawal(PHONE, "账号与姓名不符");
        WithdrawalActivity w = fromMe(R.id.tv_withdrawal, WithdrawalActivity.class);
        click(w, R.id.tv_record);
        WithdrawalRecordActivity r = next(w, WithdrawalRecordActivity.class);
        waitFor("first page", () -> count(r) == 10);
        assertEquals("提现申请 ¥1.00", text(row(r, 0), R.id.tv_amount));
        assertEquals("申请中", text(row(r, 0), R.id.tv_state));
        assertEquals(View.GONE, row(r, 0).findViewById(R.id.ll_reject).getVisibility());
        View rejected = row(r, 1);
        assertEquals("已拒绝", text(rejected, R.id.tv_state));
        assertEquals(View.GONE, rejected.findViewById(R.id.tv_reason).getVisibility());
        // The down arrow toggles the reject reason open and shut.
        click(rejected.findViewById(R.id.ll_down));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_reason).getVisibility());
        assertEquals("账号与姓名不符", text(rejected, R.id.tv_reason));
        click(rejected.findViewById(R.id.ll_down));
        assertEquals(View.GONE, rejected.findViewById(R.id.tv_reason).getVisibility());
        assertEquals("已通过", text(row(r, 2), R.id.tv_state));
        assertEquals(View.GONE, row(r, 2).findViewById(R.id.ll_reject).getVisibility());
        // The 12 records span two pages.
        loadMore(r, 12);
        assertEquals(NO_MORE, footer(r));
    }
}
