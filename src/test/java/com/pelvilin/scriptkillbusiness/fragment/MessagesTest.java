/*
 * Covers the messages tab and push setup. openMessages switches HomeActivity to its second tab and
 * keeps that tab's root view. list finds a MessageChildFragment by its type argument. row lays out
 * that list's RecyclerView so its row views can be read. The tests check per-type listing, read
 * marking, which screen each row opens, paging by ten, that list pages come back after recreation,
 * and that push extras select a messages sub-tab. They also check that the app saves its
 * installation and subscribes push channels only when a token is stored. home and messages are
 * shared by the helpers and set by openMessages or by the push test.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.HomeActivity;
import com.pelvilin.scriptkillbusiness.activity.MessageDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.OrderDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.WithdrawalRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.leancloud.push.PushService;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class MessagesTest extends ScreenTestBase {
    private HomeActivity home;
    private View messages;

    private void openMessages() {
        home = launch(HomeActivity.class);
        click(home, R.id.v2);
        later(1000); // the lists' first autoRefresh waits for their first layout
        // HomeActivity.fragments is a static list; index 1 holds the messages tab.
        messages = HomeActivity.fragments.get(1).getView();
    }

    private MessageChildFragment list(String type) {
        for (Fragment f : HomeActivity.fragments.get(1).getChildFragmentManager().getFragments()) {
            // Sub-lists are told apart only by their type argument. An unknown type fails the test
            // rather than returning null.
            if (type.equals(f.getArguments().getString("type"))) return (MessageChildFragment) f;
        }
        throw new AssertionError("no list " + type);
    }

    private View row(String type, int i) {
        MessageChildFragment f = list(type);
        // Rows arrive asynchronously, so the test waits until the adapter holds at least i + 1
        // items.
        waitFor(type + " row " + i, () -> f.recyclerView.getAdapter().getItemCount() > i);
        // The list is measured and laid out at 1080x20000 px so a whole page of rows gets view
        // holders. findViewHolderForAdapterPosition returns null for positions that were not laid
        // out.
        f.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        f.recyclerView.layout(0, 0, 1080, 20000);
        return f.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private void tab(int i) {
        // The tab layout's first child is the strip holding one view per tab. Clicking the i-th
        // tab must move the ViewPager to page i.
        click(((ViewGroup) ((ViewGroup) messages.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i));
        assertEquals(i, ((ViewPager) messages.findViewById(R.id.vp)).getCurrentItem());
    }

    private Intent opened(View row) {
        click(row);
        // The test peeks until an intent exists, then consumes it, so each call sees only the
        // intent its own click started.
        waitFor("next screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachTabListsItsTypeAndAnUnreadRowIsReadThenOpened() {
        String token = signedIn(PHONE);
        String orderId = backend.placeOrder(PHONE, "年轮", "A房", 6, "2030-01-10 14:00", "2030-01-10 18:00", "99");
        String helpId = backend.sendHelpMessage(PHONE, "小明", "三缺一", "年轮", "A房", 6, "2030-01-10 14:00", "2030-01-10 18:00", "推理");
        backend.sendMessage(PHONE, "profitApplyApprove", "提现审核通过", "已转入");
        openMessages();
        View appoint = row("appoint", 0);
        assertEquals("新的预约订单", title(appoint));
        // Only the order message is of the appoint type, so that list holds one row.
        assertEquals(1, list("appoint").recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, appoint.findViewById(R.id.v_unread).getVisibility());
        Intent order = opened(appoint);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderId, order.getStringExtra("id"));
        // After opening, the unread dot is gone from the redrawn row and the backend lists the
        // message as read.
        assertEquals(View.GONE, row("appoint", 0).findViewById(R.id.v_unread).getVisibility());
        assertTrue(backend.request("GET", "message/list?type=appoint", token, null).contains("\"status\":\"read\""));
        // Clicking an already-read row still opens the order.
        click(row("appoint", 0));
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tab(1);
        Intent help = opened(row("help", 0));
        assertEquals(MessageDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(helpId, help.getStringExtra("id"));
        tab(2);
        assertEquals("提现审核通过", title(row("profitApplyApprove", 0)));
        assertEquals(WithdrawalRecordActivity.class.getName(), opened(row("profitApplyApprove", 0)).getComponent().getClassName());
    }

    @Test
    public void listPagesByTenAndRefreshStartsOver() {
        signedIn(PHONE);
        // Twelve help messages, listed newest first. Row 0 is therefore the last one sent, and the
        // first page holds ten.
        for (int i = 0; i < 12; i++) backend.sendMessage(PHONE, "help", "求助" + i, "");
        openMessages();
        MessageChildFragment help = list("help");
        assertEquals("求助11", title(row("help", 0)));
        assertEquals(10, help.recyclerView.getAdapter().getItemCount());
        loadMoreOffline(help.smartRefreshLayout);
        help.smartRefreshLayout.autoLoadMore();
        // The second page adds the remaining two, giving 12 rows.
        waitFor("12 rows", () -> help.recyclerView.getAdapter().getItemCount() == 12);
        later(2000);
        // autoLoadMore returns false once the list has marked its last page.
        assertFalse("last page reached", help.smartRefreshLayout.autoLoadMore());
        backend.sendMessage(PHONE, "help", "求助新", "");
        help.smartRefreshLayout.autoRefresh();
        waitFor("refreshed", () -> "求助新".equals(title(row("help", 0))));
        // A refresh starts again at page one: the new message comes first and only ten of the
        // thirteen show.
        assertEquals(10, help.recyclerView.getAdapter().getItemCount());
    }

    /** The system rebuilds the home screen (e.g. after a configuration change) with its list pages. */
    @Test
    public void listPagesComeBackWhenTheScreenIsRebuilt() {
        signedIn(PHONE);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        click(screen.get(), R.id.v2);
        later(1000);
        // This page's type is given only through the constructor. Finding it after recreate shows
        // the type was kept in the fragment's arguments.
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new OrderChildFragment("waitReceive")).commitNow();
        screen.recreate();
        idle();
        List<String> pages = new ArrayList<>();
        // Collects each top-level fragment and its child fragments, skipping any without
        // arguments, as "ClassName type" strings.
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            List<Fragment> shown = new ArrayList<>(tab.getChildFragmentManager().getFragments());
            shown.add(tab);
            for (Fragment f : shown) {
                if (f.getArguments() != null) pages.add(f.getClass().getSimpleName() + " " + f.getArguments().getString("type"));
            }
        }
        assertTrue(pages.toString(), pages.contains("MessageChildFragment help") && pages.contains("OrderChildFragment waitReceive"));
    }

    @Test
    public void pushClickOpensTheMessagesTabAtItsSubTab() {
        signedIn(PHONE);
        // Each case pairs a push dataType with the sub-tab index it must open. The two profit
        // kinds share index 2.
        String[][] cases = {{"help", "1"}, {"profitApplyReject", "2"}, {"profitApplyPass", "2"}};
        for (String[] c : cases) {
            Bundle extras = new Bundle();
            // The push payload is JSON carried under this extra key; only dataType decides the
            // sub-tab.
            extras.putString("com.avoscloud.Data", "{\"alert\":\"新消息\",\"dataType\":\"" + c[0] + "\"}");
            home = launch(HomeActivity.class, extras);
            assertTrue(c[0], ((RadioButton) home.findViewById(R.id.v2)).isChecked());
            assertTrue(HomeActivity.fragments.get(1).isVisible());
            ViewPager vp = HomeActivity.fragments.get(1).getView().findViewById(R.id.vp);
            assertEquals(c[0], Integer.parseInt(c[1]), vp.getCurrentItem());
        }
        // pushindex is set back to -1 once the tab has used it, so a later plain launch does not
        // jump to a sub-tab.
        assertEquals(-1, MessageFragment.pushindex);
    }

    @Test
    public void appSavesItsInstallationAndWithATokenSubscribesItsChannels() {
        // MyApp is created by signedIn; its save answer is posted to the main looper, which runs after the token is stored
        signedIn(PHONE);
        // the device's id; a device reads it through Settings.System from Secure, Robolectric keeps the two apart
        Settings.System.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The installation id is stored only once the backend has answered the save.
        waitFor("installation id", () -> !SP_AppStatus.getInstallationId().isEmpty());
        List<JsonObject> saved = backend.installations();
        assertEquals(1, saved.size());
        String id = SP_AppStatus.getInstallationId();
        assertEquals(id, saved.get(0).get("installationId").getAsString());
        Map<String, String> channels = PushService.getSubscribedChannels(app());
        assertEquals(HomeActivity.class.getName(), channels.get("open_im_system"));
        assertEquals(HomeActivity.class.getName(), channels.get("open_im_user_" + id));
        // The per-installation channel is the default channel, and HomeActivity handles push
        // clicks.
        assertEquals("open_im_user_" + id, PushService.getDefaultChannelId(app()));
        assertEquals(HomeActivity.class.getName(), PushService.getDefaultPushCallback(app()));
    }

    @Test
    public void withoutATokenTheInstallationIsSavedButNoChannelSubscribed() {
        // Creating the app without signing in stores no token, so the installation is saved but no
        // channel subscribed.
        app();
        waitFor("installation id", () -> !SP_AppStatus.getInstallationId().isEmpty());
        assertEquals(1, backend.installations().size());
        assertTrue(PushService.getSubscribedChannels(app()).isEmpty());
    }
}
