/*
 * Checks the game detail screen reached from a help message, and its sharing to WeChat.
 * helpMessage() signs in, saves a room priced 88 and has the backend send a help message for a
 * game in that room, leaving the session token in the token field. game() follows that message to
 * its game id and opens the detail screen directly with type 1. share() taps a row of the share
 * dialog, and sentToWeChat() captures the intent the WeChat SDK then starts.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class GameDetailTest extends ScreenTestBase {
    /**
     * Set by helpMessage(), and game() reuses it for its GET request, so helpMessage() must run
     * first.
     */
    private String token;

    private String helpMessage() {
        token = signedIn(PHONE);
        backend.request("POST", "merchantRoom/save", token, "{\"roomName\":\"A房\",\"unitPrice\":\"88\"}");
        return backend.sendHelpMessage(PHONE, "小明", "三缺一求带", "年轮", "A房", 6,
                "2030-01-10 14:00", "2030-01-10 18:00", "推理,硬核");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bundle extras(String key, String id) {
        Bundle b = new Bundle();
        b.putString(key, id);
        return b;
    }

    @Test
    public void helpMessageShowsTheRequestAndOpensItsGame() {
        String helpId = helpMessage();
        MessageDetailActivity detail = launch(MessageDetailActivity.class, extras("id", helpId));
        waitFor("detail", () -> text(detail, R.id.tv_game_title).equals("年轮"));
        assertEquals("小明 求助了商家", text(detail, R.id.tv_name));
        // Only the yyyy-MM-dd HH:mm shape is checked, not a fixed value.
        assertTrue(text(detail, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("A房 6人", text(detail, R.id.tv_game_name_num));
        assertEquals("2030-01-10 14:00~2030-01-10 18:00", text(detail, R.id.tv_game_time));
        click(detail, R.id.ll_game);
        GameDetailActivity game = next(detail, GameDetailActivity.class);
        // Opening the game from a message passes type 1 in the intent.
        assertEquals(1, game.getIntent().getIntExtra("type", 0));
        waitFor("game", () -> text(game, R.id.tv_game_name).equals("年轮"));
        assertEquals("年轮", text(game, R.id.tv_srciptname));
        // The price shown is the unit price of the room saved in helpMessage().
        assertEquals("¥88", text(game, R.id.tv_price));
        assertEquals("2030-01-10 14:00~2030-01-10 18:00", text(game, R.id.tv_date));
        assertEquals("三缺一求带", text(game, R.id.tv_des));
        // The requester counts as one of the 6 players sent in the help message.
        assertEquals("1/6人", text(game, R.id.tv_player_nums));
        ViewGroup tags = game.findViewById(R.id.tag);
        // The comma-separated tag string from the message becomes one view per tag.
        assertEquals("推理硬核", ((TextView) tags.getChildAt(0)).getText() + "" + ((TextView) tags.getChildAt(1)).getText());
        RecyclerView players = game.findViewById(R.id.rv_player);
        // The RecyclerView is measured and laid out by hand at 1080x400 so that its first row has
        // a view holder; without a layout pass, findViewHolderForAdapterPosition returns null.
        players.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        players.layout(0, 0, 1080, 400);
        assertEquals("小明", ((TextView) players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nick)).getText().toString());
        // Each tap on the more row flips its label between collapsed and expanded.
        click(game, R.id.ll_more);
        assertEquals("收起", text(game, R.id.tv_more));
        click(game, R.id.ll_more);
        assertEquals("查看更多", text(game, R.id.tv_more));
    }

    private GameDetailActivity game() {
        String helpId = helpMessage();
        String gameId = JsonParser.parseString(backend.request("GET", "message/" + helpId, token, null)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("game").get("id").getAsString();
        Bundle b = extras("id", gameId);
        b.putInt("type", 1);
        GameDetailActivity game = launch(GameDetailActivity.class, b);
        waitFor("game", () -> text(game, R.id.tv_game_name).equals("年轮"));
        return game;
    }

    /** Opens the share dialog from the title bar, waits for the game it shares and taps the row. */
    private void share(GameDetailActivity game, int row) {
        click(((CommonTitleBar) game.findViewById(R.id.title_bar)).getRightImageButton());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The row is tapped only after the screen's progress dialog field has been cleared,
        // meaning the game to share has been loaded.
        waitFor("share detail", () -> game.mProgressDialog == null);
        click(dialog.findViewById(row));
        // Tapping a row also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private Intent sentToWeChat() {
        // The started intent may appear only later, so the test polls for it before taking it off
        // the queue.
        waitFor("request to WeChat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent;
    }

    @Test
    public void shareSendsTheGamePageToWeChatChatAndTimeline() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The fake WeChat package is given the signature value held by the SDK class, read by
        // reflection.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        GameDetailActivity game = game();
        share(game, R.id.ll_wechat);
        Bundle chat = sentToWeChat().getExtras();
        // Scene 0 is a chat message; the timeline share below sends scene 1.
        assertEquals(0, chat.getInt("_wxapi_sendmessagetowx_req_scene"));
        // The shared link is the backend base URL, then share/game/, then the game id from the
        // intent.
        assertEquals(backend.baseUrl() + "share/game/" + game.getIntent().getStringExtra("id"), chat.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("年轮 三缺一求带", chat.getString("_wxobject_title") + " " + chat.getString("_wxobject_description"));
        share(game, R.id.ll_circle);
        assertEquals(1, sentToWeChat().getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));
    }
}
