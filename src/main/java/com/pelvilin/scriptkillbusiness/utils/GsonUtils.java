package com.pelvilin.scriptkillbusiness.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.bean.common.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for the server's {code, msg, data} answers and the bundled area JSON.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Parses an answer whose data is of type clazz. BaseBean.class keeps data as a plain object;
     * String.class keeps data as its JSON text (a number stays "3"). An empty answer gives a
     * BaseBean with code -1, so no success callback runs.
     */
    @SuppressWarnings("unchecked")
    public static <T> BaseBean<T> fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            BaseBean<T> empty = new BaseBean<>();
            empty.setCode(-1);
            empty.setMsg("服务器无数据返回");
            return empty;
        }
        if (clazz == BaseBean.class) {
            return gson.fromJson(json, BaseBean.class);
        }
        if (clazz == String.class) {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            BaseBean<String> bean = new BaseBean<>();
            JsonElement code = object.get("code");
            JsonElement msg = object.get("msg");
            JsonElement data = object.get("data");
            bean.setCode(code == null || code.isJsonNull() ? 0 : code.getAsInt());
            bean.setMsg(msg == null || msg.isJsonNull() ? null : msg.getAsString());
            if (data != null && !data.isJsonNull()) {
                bean.setData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            return (BaseBean<T>) bean;
        }
        return gson.fromJson(json, TypeToken.getParameterized(BaseBean.class, clazz).getType());
    }

    /**
     * Plain Gson parse of the whole answer into clazz.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Parses the province array (province2.json); bad input gives an empty list.
     */
    public static List<CityBean> parseData(String json) {
        try {
            List<CityBean> list = gson.fromJson(json, new TypeToken<List<CityBean>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
