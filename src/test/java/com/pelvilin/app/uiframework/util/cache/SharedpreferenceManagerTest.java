/*
 * Checks the shared-preference singleton. It covers typed put/get round trips, defaults for
 * missing keys and key removal. It then follows the login session: the saved token is visible
 * through KeyValueCache as well, the user is stored as JSON, and loginOut resets token, login
 * flag, user info and user id.
 */
package com.pelvilin.app.uiframework.util.cache;

import static org.junit.Assert.*;

import com.pelvilin.app.net.util.KeyValueCache;
import com.pelvilin.app.uiframework.vos.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedpreferenceManagerTest {

    @Test
    public void keepsValuesAndLogsOut() {
        SharedpreferenceManager sp = SharedpreferenceManager.Companion.getInstance();
        sp.putInt("i", 3);
        sp.putLong("l", 4L);
        sp.putString("s", "值");
        sp.putFloat("f", 1.5f);
        sp.putBoolean("b", true);
        assertEquals(3, sp.getInt("i", 0));
        assertEquals(4L, sp.getLong("l", 0));
        assertEquals("值", sp.getString("s", ""));
        assertEquals(1.5f, sp.getFloat("f", 0f), 0f);
        assertTrue(sp.getBoolean("b", false));
        // A key never written returns the caller's default, here 7.
        assertEquals(7, sp.getInt("none", 7));
        sp.remove("i");
        assertFalse(sp.isKeyExist("i"));

        sp.saveToken("tk-1");
        sp.setLogin(true);
        sp.saveUserData(new User("u7"));
        assertEquals("tk-1", sp.getToken());
        // A token saved through the manager is also returned by KeyValueCache, and after loginOut
        // both read as empty.
        assertEquals("tk-1", KeyValueCache.getToken());
        assertTrue(sp.isLogin());
        assertEquals("u7", sp.getUserId());
        assertEquals("{\"id\":\"u7\"}", sp.getUserInfo());

        sp.loginOut();
        assertEquals("", sp.getToken());
        assertEquals("", KeyValueCache.getToken());
        assertFalse(sp.isLogin());
        // After logout the user info reads as the empty JSON object "{}", while the user id reads
        // as an empty string.
        assertEquals("{}", sp.getUserInfo());
        assertEquals("", sp.getUserId());
    }
}
