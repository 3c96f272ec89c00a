/*
 * Keeps one account in memory: the constructor fills every INFO_FIELDS entry with an empty string
 * and the statuses with init and unread, so get never meets a missing field; toJson returns a deep
 * copy with the balance added as plain text.
 */
package com.pelvilin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One merchant account of the stand-in backend: login data, the merchant record (info, in the
 * JSON shape of the app's MerchantInfoBack) and everything the merchant owns.
 */
class Account {
    static final String[] INFO_FIELDS = {"merchantName", "categoryNo", "categoryName", "introduction", "province",
            "city", "area", "provinceCode", "cityCode", "areaCode", "address", "latitude", "longitude", "openTime",
            "closeTime", "operatingStatus", "bussinessLicense", "approveRemark", "withdrawalAccount", "withdrawalName"};

    final String id;
    String password;
    boolean frozen;
    BigDecimal balance = BigDecimal.ZERO.setScale(2);
    final JsonObject info = new JsonObject();
    final List<JsonObject> rooms = new ArrayList<>();
    final List<JsonObject> scripts = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> assets = new ArrayList<>();
    final List<JsonObject> withdrawals = new ArrayList<>();

    Account(String id, String phone, String password) {
        this.id = id;
        this.password = password;
        info.addProperty("id", id);
        info.addProperty("phone", phone);
        for (String f : INFO_FIELDS) info.addProperty(f, "");
        info.add("doors", new JsonArray());
        info.addProperty("entryStatus", "init");
        info.addProperty("approveStatus", "init");
        info.addProperty("entryNoticeStatus", "unread");
    }

    String phone() {
        return info.get("phone").getAsString();
    }

    String get(String field) {
        return info.get(field).getAsString();
    }

    void set(String field, String value) {
        info.addProperty(field, value);
    }

    /** The merchant record as the app reads it, with the current balance. */
    JsonObject toJson() {
        JsonObject o = info.deepCopy();
        o.addProperty("balance", balance.toPlainString());
        return o;
    }
}
