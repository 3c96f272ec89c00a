/*
 * Keeps cookies in a concurrent map and copies every add and removal into a private
 * SharedPreferences file. Each cookie is saved there as its Set-Cookie text under a
 * domain|path|name key. The constructor reloads that file, rebuilding each cookie from its key's
 * domain. add stores or deletes a cookie, and get returns matching cookies while dropping expired
 * ones from both places.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory and in SharedPreferences, one entry per name/domain/path, stored in
 * Set-Cookie form.
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "Cookies_Prefs";

    /**
     * A concurrent map lets get remove expired entries while it iterates.
     */
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // String.valueOf also handles values in the file that are not Strings; entries that
            // fail to parse give null and are skipped.
            Cookie stored = Cookie.parse(urlOf(entry.getKey()), String.valueOf(entry.getValue()));
            if (stored != null) {
                cookies.put(entry.getKey(), stored);
            }
        }
    }

    public void add(HttpUrl url, Cookie cookie) {
        // A new cookie with the same domain, path and name replaces the old one in both stores.
        String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
        // A past expiry is how a server deletes a cookie, so the entry is removed instead of
        // stored.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            cookiePrefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            cookiePrefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    /**
     * The unexpired cookies that match the url (domain, path, secure).
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            Cookie cookie = entry.getValue();
            // Expired cookies are pruned here, when they are read.
            if (cookie.expiresAt() < now) {
                cookies.remove(entry.getKey());
                cookiePrefs.edit().remove(entry.getKey()).apply();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    // The key starts with the cookie's domain; a URL on that host lets Cookie.parse rebuild it.
    private static HttpUrl urlOf(String key) {
        // The domain is everything before the first '|'.
        String domain = key.substring(0, key.indexOf('|'));
        return new HttpUrl.Builder().scheme("http").host(domain).build();
    }
}
