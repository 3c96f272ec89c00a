/*
 * Covers the room screens reached from the Me tab: adding a room, editing and deleting rooms, and
 * the add form's field checks. Each test signs in with signIn(), and its token is used to read the
 * backend's room list directly through room() and rooms(). This lets what the screens show be
 * compared with what was stored. FIELDS lists the form inputs in the order the save checks them,
 * and both the edit test and the check test index it.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvilin.scriptkillbusiness.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;

public class RoomJobsTest extends MeTabTestBase {
    /**
     * The order matters: index i pairs with loaded[i] in the edit test and with messages[i] in the
     * check test.
     */
    private static final int[] FIELDS = {R.id.et_name, R.id.et_price, R.id.et_time, R.id.et_num, R.id.et_introduction};

    /**
     * Returns the i-th record of the first page of merchantRoom/pageList. It throws if fewer than
     * i+1 records come back.
     */
    private JsonObject room(String token, int i) {
        String list = backend.request("GET", "merchantRoom/pageList", token, null);
        return JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records").get(i).getAsJsonObject();
    }

    /**
     * Reads data.total from the same list response rather than counting the returned records.
     */
    private int rooms(String token) {
        return JsonParser.parseString(backend.request("GET", "merchantRoom/pageList", token, null))
                .getAsJsonObject().getAsJsonObject("data").get("total").getAsInt();
    }

    private String title(Activity a) {
        return titleBar(a).getCenterTextView().getText().toString();
    }

    @Test
    public void addRoomFromMeTab() {
        String token = signIn();
        RoomActivity rooms = fromMe(R.id.ll_room, RoomActivity.class);
        rightTitle(rooms);
        AddRoomActivity add = next(rooms, AddRoomActivity.class);
        assertEquals("新增房间", title(add));
        type(add, R.id.et_name, "一号房");
        // Typing 88.505 into the price leaves 88.50, so the field keeps at most two decimals.
        assertEquals("88.50", keys(add, R.id.et_price, "88.505"));
        type(add, R.id.et_time, "4");
        type(add, R.id.et_num, "5");
        type(add, R.id.et_introduction, "欧式古堡");
        // The switch starts off on a new room, so one tap puts it on the shelf, which the row
        // later shows as 已上架.
        tap(add, R.id.sb_online);
        save(add);
        back(rooms);
        waitFor("new row", () -> count(rooms) == 1);
        View row = row(rooms, 0);
        assertEquals("一号房", text(row, R.id.tv_name));
        assertEquals("¥88.50/人   最低人数：5", text(row, R.id.tv_price_num));
        assertEquals("欧式古堡", text(row, R.id.tv_introduction));
        assertEquals("已上架", text(row, R.id.tv_online));
        // roomTime does not appear on the row, so it is checked on the backend record instead.
        assertEquals("4", room(token, 0).get("roomTime").getAsString());
    }

    @Test
    public void editLoadsRoomAndDeleteRemovesRow() {
        String token = signIn();
        for (String name : new String[]{"一号房", "二号房"}) {
            // Both rooms are saved straight on the backend with status on, bypassing the form.
            backend.request("POST", "merchantRoom/save", token, "{\"roomName\":\"" + name
                    + "\",\"peopleNumMin\":\"4\",\"unitPrice\":\"66\",\"roomTime\":\"3\",\"introduce\":\"古堡\",\"status\":\"on\"}");
        }
        RoomActivity rooms = launch(RoomActivity.class);
        waitFor("rows", () -> count(rooms) == 2);
        // Row 1 is 一号房, the first room saved, as the loaded name confirms.
        click(row(rooms, 1).findViewById(R.id.tv_edit));
        AddRoomActivity edit = next(rooms, AddRoomActivity.class);
        assertEquals("编辑房间", title(edit));
        waitFor("loaded", () -> "一号房".equals(text(edit, R.id.et_name)));
        String[] loaded = {"一号房", "66", "3", "4", "古堡"};
        for (int i = 0; i < FIELDS.length; i++) assertEquals(loaded[i], text(edit, FIELDS[i]));
        assertTrue(((SwitchButton) edit.findViewById(R.id.sb_online)).isChecked());
        type(edit, R.id.et_name, "三号房");
        // The loaded switch is on, so this tap takes the room off the shelf, shown as 未上架.
        tap(edit, R.id.sb_online);
        save(edit);
        back(rooms);
        waitFor("changed row", () -> "三号房".equals(text(row(rooms, 1), R.id.tv_name)));
        assertEquals("未上架", text(row(rooms, 1), R.id.tv_online));
        // Deleting row 0 (二号房) leaves only the edited room, and the backend total drops to 1.
        click(row(rooms, 0).findViewById(R.id.tv_cancel));
        waitFor("row removed", () -> count(rooms) == 1);
        assertEquals("三号房", text(row(rooms, 0), R.id.tv_name));
        assertEquals(1, rooms(token));
    }

    @Test
    public void addRoomChecksFieldsInOrder() {
        String token = signIn();
        AddRoomActivity add = launch(AddRoomActivity.class);
        String[] messages = {"请输入房间名称", "请输入房间单价", "请输入房间时长", "请输入房间最低人数", "请输入房间介绍"};
        for (int i = 0; i < FIELDS.length; i++) {
            // A lone space is reported as missing, the same as an empty field.
            type(add, FIELDS[i], " ");
            rightTitle(add);
            assertEquals(messages[i], toast());
            // Filling the field with 12 lets the next save get past it and reach the next field's
            // check.
            type(add, FIELDS[i], "12");
        }
        // After the loop the introduction holds 12, so its counter reads 2/100.
        assertEquals("2/100", text(add, R.id.tv_intro_limit));
        assertFalse(add.isFinishing());
        // None of the failed checks closed the form or stored a room.
        assertEquals(0, rooms(token));
        save(add);
        // The switch was never tapped, so the saved status is off.
        assertEquals("off", room(token, 0).get("status").getAsString());
    }
}
