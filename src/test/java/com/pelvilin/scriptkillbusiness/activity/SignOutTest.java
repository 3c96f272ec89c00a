/*
 * Checks both ways a merchant gets signed out. In the first, the user taps logout in the settings
 * screen, reached from the me tab. In the second, the backend turns the session down (a frozen
 * merchant, then an expired token) when the settings screen opens. Both paths end in signedOut,
 * which expects the stored token to be emptied, the login screen started from the application with
 * a new-task flag, and the current screen to be finishing. SignedInStart writes a token and a
 * device id before MyApp's own onCreate runs, so the app starts as if already signed in.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.MyApp;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.leancloud.push.PushService;
import wss.www.ycode.cn.rxandroidlib.nodes.AppApplication;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class SignOutTest extends MeTabTestBase {

    /** The app starting on a device where a merchant is signed in (a token stored, the device id set). */
    public static class SignedInStart extends MyApp {
        /**
         * The token and device id are written before super.onCreate, so MyApp's start-up already
         * sees a signed-in device.
         */
        @Override
        public void onCreate() {
            AppApplication.setAppLication(this);
            SP_AppStatus.setKeyToken("stored");
            Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1d2c3b4a596877");
            super.onCreate();
        }
    }

    @Test
    @Config(application = SignedInStart.class)
    public void logoutUnsubscribesThePushChannelsAndReturnsToLogin() {
        signIn();
        // Both the system channel and the per-installation channel must be subscribed first. That
        // way, the empty channel map checked after logout proves logout removed them, not that
        // they were never added.
        waitFor("channels", () -> PushService.getSubscribedChannels(app()).containsKey("open_im_system")
                && PushService.getSubscribedChannels(app()).containsKey("open_im_user_" + SP_AppStatus.getInstallationId()));
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_me);
        // The me tab builds its views after the click, so the test waits until the settings row
        // exists and is shown before clicking it.
        waitFor("me tab", () -> home.findViewById(R.id.ll_setting) != null && home.findViewById(R.id.ll_setting).isShown());
        click(home, R.id.ll_setting);
        SettingActivity set = next(home, SettingActivity.class);
        click(set, R.id.logout);
        signedOut(set);
        // Logout must finish the home screen too, not only the settings screen, so nothing
        // signed-in stays on the back stack.
        assertTrue(home.isFinishing());
        assertTrue(PushService.getSubscribedChannels(app()).isEmpty());
    }

    @Test
    public void expiredTokenOrFrozenMerchantSignsOut() {
        signIn();
        // Freezing the merchant on the backend makes the settings screen's first request fail.
        // That is checked before the token is changed, so each toast can only come from one cause.
        backend.freeze(PHONE, true);
        signedOut(launch(SettingActivity.class));
        assertEquals("账号已被冻结，请联系平台客服", toast());
        // A token the backend does not accept gives the expired-login message, a second path to
        // the same sign-out.
        SP_AppStatus.setKeyToken("expired");
        signedOut(launch(SettingActivity.class));
        assertEquals("登录已过期，请重新登录", toast());
    }

    /** Token cleared, the login screen started over the application, the screen closed. */
    private void signedOut(Activity screen) {
        waitFor("sign-out", screen::isFinishing);
        assertEquals("", SP_AppStatus.getKeyToken());
        // The login intent is read from the application's shadow, not the screen's, because it is
        // started from the application context. Android requires FLAG_ACTIVITY_NEW_TASK for that,
        // hence the flag check.
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
