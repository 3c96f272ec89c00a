/*
 * Checks the download beans: TypeEnum.findID maps an id to its constant, suffix and description,
 * and ExtraInfo.toString writes JSON that Gson can parse back field by field.
 */
package com.tk.download.bean;

import static org.junit.Assert.*;

import com.google.gson.*;

import org.junit.Test;

public class DownloadBeansTest {

    @Test
    public void typeLookupsById() {
        assertEquals(TypeEnum.VIDEO_MP4, TypeEnum.findID(1001));
        assertEquals("video", TypeEnum.findID(1001).getSuffix());
        assertEquals("aduio", TypeEnum.findID(2001).getSuffix());
        assertEquals("安装包_apk", TypeEnum.findID(3001).getDesc());
        // An id that matches no constant gives null.
        assertNull(TypeEnum.findID(4001));
    }

    @Test
    public void extraInfoTextIsJson() {
        ExtraInfo info = new ExtraInfo("http://h/c.png", "标题", "作者", "720", "1280", 1700000000000L,
                new ExtraInfo.innerinfo("内"));
        JsonObject json = JsonParser.parseString(info.toString()).getAsJsonObject();
        assertEquals("http://h/c.png", json.get("coverUrl").getAsString());
        assertEquals("标题", json.get("descText").getAsString());
        assertEquals("作者", json.get("musicAuthor").getAsString());
        assertEquals("720", json.get("height").getAsString());
        assertEquals("1280", json.get("width").getAsString());
        assertEquals(1700000000000L, json.get("createDate").getAsLong());
        // innerinfo is left out of the JSON even when it is set.
        assertNull(json.get("innerinfo"));
        JsonObject empty = JsonParser.parseString(new ExtraInfo().toString()).getAsJsonObject();
        // An empty ExtraInfo still writes coverUrl, as the text null rather than a JSON null,
        // since getAsString would throw on a JSON null.
        assertEquals("null", empty.get("coverUrl").getAsString());
    }
}
