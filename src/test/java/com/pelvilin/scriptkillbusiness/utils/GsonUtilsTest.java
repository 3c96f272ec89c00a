/*
 * Checks how GsonUtils turns server text into a BaseBean envelope or a plain object. A bean class
 * gives typed data, BaseBean itself gives a Map, String keeps the raw JSON text, and missing text
 * gives a fixed error envelope. It also checks parseData's area list, where broken or non-array
 * text gives an empty list.
 */
package com.pelvilin.scriptkillbusiness.utils;

import static org.junit.Assert.*;

import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.bean.BackBean.LoginBack;
import com.pelvilin.scriptkillbusiness.bean.common.CityBean;

import org.junit.Test;

import java.util.*;

public class GsonUtilsTest {

    @Test
    public void fromJsonParsesDataByRequestedKind() {
        BaseBean<LoginBack> login = GsonUtils.fromJson("{\"code\":0,\"msg\":\"success\",\"data\":{\"token\":\"t1\"}}", LoginBack.class);
        assertEquals(0, login.getCode());
        assertEquals("t1", login.getData().getToken());

        BaseBean<?> any = GsonUtils.fromJson("{\"code\":3,\"msg\":\"错误\",\"data\":{\"a\":1}}", BaseBean.class);
        assertEquals(3, any.getCode());
        assertEquals("错误", any.getMsg());
        assertTrue(any.getData() instanceof Map);

        // With String as the kind, data keeps its JSON text: the number 3 becomes "3", and an
        // object stays as its text.
        assertEquals("3", GsonUtils.fromJson("{\"code\":0,\"data\":3}", String.class).getData());
        assertEquals("{\"a\":1}", GsonUtils.fromJson("{\"code\":0,\"data\":{\"a\":1}}", String.class).getData());
        // Text with no code leaves code at 0, and an explicit null data stays null.
        BaseBean<String> noData = GsonUtils.fromJson("{\"msg\":\"ok\",\"data\":null}", String.class);
        assertEquals(0, noData.getCode());
        assertNull(noData.getData());

        // Null, empty and blank text all give code -1 with the same message instead of throwing.
        for (String empty : new String[]{null, "", "  "}) {
            BaseBean<LoginBack> bean = GsonUtils.fromJson(empty, LoginBack.class);
            assertEquals(-1, bean.getCode());
            assertEquals("服务器无数据返回", bean.getMsg());
        }
    }

    @Test
    public void parseJsonAndAreaList() {
        assertEquals("t2", GsonUtils.parseJson("{\"token\":\"t2\"}", LoginBack.class).getToken());
        List<CityBean> areas = GsonUtils.parseData("[{\"id\":\"1\",\"name\":\"广东省\",\"childList\":[{\"id\":\"2\",\"name\":\"深圳市\"}]}]");
        assertEquals("广东省", areas.get(0).getName());
        assertEquals("深圳市", areas.get(0).getChildList().get(0).getName());
        // Text that is not JSON, empty text and a lone object all give an empty list, not an
        // exception.
        assertTrue(GsonUtils.parseData("not json").isEmpty());
        assertTrue(GsonUtils.parseData("").isEmpty());
        assertTrue(GsonUtils.parseData("{\"id\":1}").isEmpty());
    }
}
