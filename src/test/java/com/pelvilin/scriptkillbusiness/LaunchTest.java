/*
 * Starts the app the way the launcher does and walks the first run. The splash shows the privacy
 * popup, agreeing closes it, and after the splash delay the login screen opens with its login
 * button visible.
 */
package com.pelvilin.scriptkillbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvilin.scriptkillbusiness.activity.LoginActivity;
import com.pelvilin.scriptkillbusiness.activity.SplashActivity;
import com.pelvilin.scriptkillbusiness.app.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends ScreenTestBase {

    @Test
    public void launcherShowsPrivacyPopupThenLogin() {
        // The launch Intent comes from the package manager, so the splash receives the same Intent
        // the launcher would send.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launch);
        assertTrue(app() instanceof MyApp);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs pending main-looper work so the popup has been shown before it is looked up.
        idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("privacy popup", popup);
        View content = popup.getContentView();
        assertTrue(((TextView) content.findViewById(R.id.tv_content)).getText().toString().contains("用户隐私协议"));
        click(content.findViewById(R.id.stv_agree));
        // Moves the looper clock past the splash's delay before the next screen is started.
        later(2100);
        LoginActivity login = next(splash, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_login).getVisibility());
    }
}
