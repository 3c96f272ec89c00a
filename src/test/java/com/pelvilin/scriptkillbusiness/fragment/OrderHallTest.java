/*
 * Tests the order hall, the first HomeActivity tab. It covers the order list, its four status
 * tabs, paging and refresh, and the per-row countdown that hides the answer buttons. It also
 * covers the date filter popup, accepting, rejecting with a reason, verifying, and the backend
 * messages shown when an order changed meanwhile. Orders are created and moved between states
 * through OrderTestBase helpers and the backend. openHall, row, rows, tab and waitState read the
 * list through the shared hall and rv fields, which the child-page and countdown tests point at
 * other views. timers finds countdown threads by the name java.util.Timer gives its threads.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class OrderHallTest extends OrderTestBase {

    @Test
    public void listShowsRowsByTabPagesAndRefreshes() {
        String[] ids = new String[12];
        // Orders list newest first. After the two answers, row 0 is the complete 剧本11, row 1 is
        // the received 剧本10, and row 2 is the waiting 剧本9.
        for (int i = 0; i < 12; i++) ids[i] = order("剧本" + i);
        answer(ids[10], "received");
        answer(ids[11], "complete");
        openHall(10);
        View r = row(2);
        assertEquals("订单号：" + backend.order(ids[9]).get("appointOrderNo").getAsString(), text(r, R.id.tv_id));
        assertEquals("剧本9", text(r, R.id.tv_title));
        assertEquals("房间A  6人", text(r, R.id.tv_num));
        assertEquals("2030-01-10 14:00~2030-01-10 18:00", text(r, R.id.tv_date_time));
        assertEquals("¥99.00", text(r, R.id.tv_price));
        // The three state texts are joined for rows 2, 1 and 0, so one assertion checks waiting,
        // received and complete labels.
        assertEquals("待接单已接单已完成", text(r, R.id.tv_state) + text(row(1), R.id.tv_state) + text(row(0), R.id.tv_state));
        SmartRefreshLayout srl = hall.findViewById(R.id.smart_refresh);
        loadMoreOffline(srl);
        srl.autoLoadMore();
        // The second page brings all twelve, with the oldest order last.
        rows(12);
        assertEquals("剧本0", text(row(11), R.id.tv_title));
        later(2000);
        assertFalse("last page reached", srl.autoLoadMore());
        order("新单");
        srl.autoRefresh();
        waitFor("refreshed", () -> "新单".equals(text(row(0), R.id.tv_title)));
        // A refresh starts at page one again: ten rows, with the new order first.
        rows(10);
        tab(1);
        // On the waiting tab, row 0 is the newest waiting order 新单, so 剧本9 is row 1.
        waitFor("waiting tab", () -> "剧本9".equals(text(row(1), R.id.tv_title)));
        tab(2);
        // The received tab holds only 剧本10. Its row offers scanning but no accept button.
        rows(1);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_scan).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_accept).getVisibility());
        tab(3);
        waitFor("complete tab", () -> "剧本11".equals(text(row(0), R.id.tv_title)));
        // Completed rows hide the whole bottom bar.
        assertEquals(View.GONE, row(0).findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void tabAfterAnotherTabsLastPageStillPagesOn() {
        // The all tab gets 13 orders, which two pages exhaust. The waiting tab has 12, which need
        // a second page. Switching tabs must clear the all tab's last-page state.
        for (int i = 0; i < 12; i++) order("剧本" + i);
        answer(order("已接"), "received");
        openHall(10);
        SmartRefreshLayout srl = hall.findViewById(R.id.smart_refresh);
        srl.autoLoadMore();
        rows(13);
        later(2000);
        assertFalse("全部 at its last page", srl.autoLoadMore());
        tab(1);
        rows(10);
        later(2000);
        assertTrue("待接单 pages on", srl.autoLoadMore());
        rows(12);
    }

    @Test
    public void waitingRowCountsDownThenHidesButtons() {
        order("快过期", "2030-01-10", 1797);
        openHall(1);
        // Accepts any remaining time from 00:00 to 00:03, since the countdown keeps ticking while
        // the test waits.
        waitFor("countdown", () -> text(row(0), R.id.tv_reject_time).matches("自动拒单：00:0[0-3]"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.rl_bottom).getVisibility());
        // When the countdown runs out, the row hides its answer buttons.
        waitFor("buttons hidden", () -> row(0).findViewById(R.id.rl_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void dateFilterReloadsBetweenPickedDaysAndResetClears() {
        LocalDate d = LocalDate.now();
        // Orders fall on the 5th, 15th and 25th of the current month, so a 10th-to-20th filter
        // leaves only the 15th.
        for (int day : new int[]{5, 15, 25}) order("第" + day + "天", d.withDayOfMonth(day).toString(), 0);
        openHall(3);
        View pop = openFilter();
        pick(pop, R.id.tv_start, d.withDayOfMonth(10));
        pick(pop, R.id.tv_end, d.withDayOfMonth(20));
        // The picked day shows in LocalDate's yyyy-MM-dd form.
        assertEquals(d.withDayOfMonth(10).toString(), text(pop, R.id.tv_start));
        later(1000);
        click(pop.findViewById(R.id.tv_sure));
        later(1000);
        rows(1);
        assertEquals("第15天", text(row(0), R.id.tv_title));
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        pop = openFilter();
        // Reopening the popup keeps the previously confirmed end date.
        assertEquals(d.withDayOfMonth(20).toString(), text(pop, R.id.tv_end));
        click(pop.findViewById(R.id.tv_reset));
        // Reset empties both dates, and confirming then reloads all three orders.
        assertEquals("", text(pop, R.id.tv_start) + text(pop, R.id.tv_end));
        later(1000);
        click(pop.findViewById(R.id.tv_sure));
        later(1000);
        rows(3);
    }

    private View openFilter() {
        click(hall.findViewById(R.id.iv_filter));
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private void pick(View pop, int field, LocalDate day) {
        click(pop.findViewById(field));
        // The calendar's day cell is found by a tag equal to the LocalDate it shows.
        click(pop.findViewById(R.id.monthCalendar).findViewWithTag(day));
        click(pop.findViewById(R.id.tv_canendar_sure));
    }

    @Test
    public void acceptAndRejectWithReason() {
        // The rejected order is created first, so the list shows the accepted one in row 0 and the
        // rejected one in row 1.
        String rejected = order("甲"), accepted = order("乙");
        openHall(2);
        click(row(0).findViewById(R.id.tv_accept));
        waitState(0, "已接单");
        assertEquals("received", status(accepted));
        // A reason made only of spaces is refused with a toast, and the dialog stays open.
        Dialog dialog = reject(row(1), "  ");
        assertEquals("请输入拒单原因", toast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_reason)).setText("房间已满");
        click(dialog.findViewById(R.id.tv_sure));
        waitState(1, "已拒单");
        assertFalse(dialog.isShowing());
        assertEquals("房间已满", backend.order(rejected).get("rejectReason").getAsString());
    }

    @Test
    public void answeringAnOrderChangedMeanwhileShowsTheBackendsMessage() {
        String id = order("甲");
        openHall(1);
        // The order is rejected on the backend behind the list's back. Accepting then shows the
        // backend's message, and the row keeps its stale waiting label.
        answer(id, "rejectReceive");
        click(row(0).findViewById(R.id.tv_accept));
        waitFor("message", () -> "订单状态已变更，请刷新".equals(toast()));
        assertEquals("待接单", text(row(0), R.id.tv_state));
    }

    @Test
    public void verifyReceivedRowOrShowBackendsMessage() {
        // open is newer, so it is row 0 and verifies. done is completed on the backend first, so
        // verifying it gets the already-verified message.
        String done = order("甲"), open = order("乙");
        answer(done, "received");
        answer(open, "received");
        openHall(2);
        click(row(0).findViewById(R.id.tv_scan));
        waitState(0, "已完成");
        assertEquals("核销成功", toast());
        assertEquals("complete", status(open));
        answer(done, "complete");
        click(row(1).findViewById(R.id.tv_scan));
        waitFor("message", () -> "订单已核销，请勿重复操作".equals(toast()));
        assertEquals("已接单", text(row(1), R.id.tv_state));
    }

    @Test
    public void childPageRejectsWithTheReasonVerifiesAndPagesOn() {
        for (int i = 0; i < 10; i++) order("丙" + i);
        String waiting = order("甲"), received = order("乙");
        answer(received, "received");
        openHall(10);
        // A child page with an empty type is added over the tab content. rv is pointed at its list
        // so the row helpers read it. With twelve orders, row 0 is the received 乙 and row 1 the
        // waiting 甲.
        OrderChildFragment child = new OrderChildFragment("");
        home.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, child).commitNow();
        rv = child.getView().findViewById(R.id.recyclerview);
        rows(10);
        reject(row(1), "今天休息");
        waitFor("rejected", () -> "rejectReceive".equals(status(waiting)));
        assertEquals("今天休息", backend.order(waiting).get("rejectReason").getAsString());
        click(row(0).findViewById(R.id.tv_scan));
        waitState(0, "已完成");
        assertEquals("complete", status(received));
        SmartRefreshLayout srl = child.getView().findViewById(R.id.smart_refresh);
        loadMoreOffline(srl);
        srl.autoLoadMore();
        // The child page also loads its second page, reaching all twelve orders.
        rows(12);
    }

    @Test
    public void hallKeepsFourTabsWhenItsViewIsMadeAgain() {
        order("甲");
        openHall(1);
        Fragment f = HomeActivity.fragments.get(0);
        // Detaching and attaching rebuilds the fragment's view. The rebuilt ViewPager must still
        // hold four pages, not a growing or empty set.
        home.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(4, ((ViewPager) f.getView().findViewById(R.id.vp)).getAdapter().getCount());
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads "Timer-" followed by a number.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) timers.add(t);
        return timers;
    }

    /** Only a waiting row runs a countdown thread, and it ends with the screen. */
    @Test
    public void countdownThreadsOnlyForWaitingRowsAndNotPastTheScreen() {
        // Only a completed order exists, so opening the list must start no new timer thread.
        answer(order("甲"), "complete");
        Set<Thread> before = timers();
        // The test builds its own controller so it can later destroy the screen.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        hall = HomeActivity.fragments.get(0).getView();
        rv = hall.findViewById(R.id.recyclerview);
        rows(1);
        row(0);
        assertTrue(before.containsAll(timers()));
        order("乙");
        ((SmartRefreshLayout) hall.findViewById(R.id.smart_refresh)).autoRefresh();
        rows(2);
        // A fresh waiting order counts down from just under 30 minutes, which starts a timer
        // thread.
        waitFor("countdown", () -> text(row(0), R.id.tv_reject_time).startsWith("自动拒单：29:"));
        assertFalse(before.containsAll(timers()));
        // Destroying the screen must end the countdown thread, bringing the set of timer threads
        // back to what existed before.
        screen.pause().stop().destroy();
        waitFor("countdown ended", () -> before.containsAll(timers()));
    }
}
