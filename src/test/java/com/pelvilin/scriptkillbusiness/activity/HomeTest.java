/*
 * Exercises the home screen: the three tabs and the unread message badge, the double back press
 * that closes every open screen, and the version check that shows an update dialog. Each test
 * signs in first and sets up the backend's messages or published version before launching
 * HomeActivity. It then polls the UI until the backend's answer has been applied.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

public class HomeTest extends ScreenTestBase {

    private TextView badge(HomeActivity home) {
        return home.findViewById(R.id.tv_msg_num);
    }

    @Test
    public void tabsSwitchFragmentsAndRefreshBadge() {
        signedIn(PHONE);
        backend.sendMessage(PHONE, "appoint", "新的预约订单", "A");
        backend.sendMessage(PHONE, "help", "求助", "B");
        HomeActivity home = launch(HomeActivity.class);
        // Two unread messages sent before launch give a badge of 2, and the first tab is the one
        // shown at start.
        waitFor("badge 2", () -> "2".equals(badge(home).getText().toString()));
        assertTrue(HomeActivity.fragments.get(0).isVisible());
        backend.sendMessage(PHONE, "help", "求助", "C");
        // The third message is sent before switching tabs, so the badge reaching 3 shows that
        // changing tab refreshes the count.
        click(home, R.id.v2);
        waitFor("badge 3", () -> "3".equals(badge(home).getText().toString()));
        assertTrue(HomeActivity.fragments.get(1).isVisible());
        assertFalse(HomeActivity.fragments.get(0).isVisible());
        click(home, R.id.rb_me);
        assertTrue(HomeActivity.fragments.get(2).isVisible());
        assertFalse(HomeActivity.fragments.get(1).isVisible());
    }

    @Test
    public void backTwiceWithinThreeSecondsFinishesAllScreens() {
        signedIn(PHONE);
        MessageDetailActivity other = launch(MessageDetailActivity.class);
        HomeActivity home = launch(HomeActivity.class);
        back(home);
        assertEquals("再按一次退出程序", toast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Moves the first press time back by more than 3000 ms, so the next press counts as a new
        // first press and shows the toast again instead of exiting.
        home.firstime -= 3001;
        back(home);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // A press within 3000 ms of the previous one finishes the home screen and also the other
        // open screen.
        back(home);
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
        // the System.exit(0) it posts for 100 ms later never runs: this test does not advance the clock
    }

    private void back(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void newerVersionShowsUpdateDialogAndInstallsTheDownload() throws Exception {
        signedIn(PHONE);
        // Publishes version code 2, name 1.1, not forced, with this change note as the dialog
        // message.
        backend.publishVersion(2, "1.1", false, "修复若干问题");
        HomeActivity home = launch(HomeActivity.class);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming downloads the package before the installer is started, so the test polls for
        // the started intent.
        waitFor("installer", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the app's file provider authority.
        assertEquals(home.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The download lands in the app's external Downloads folder as app_name plus .apk, and its
        // version.txt entry starts with the published code and name.
        File apk = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), home.getString(R.string.app_name) + ".apk");
        try (ZipFile zip = new ZipFile(apk)) {
            byte[] text = zip.getInputStream(zip.getEntry("META-INF/version.txt")).readAllBytes();
            assertTrue(new String(text, StandardCharsets.UTF_8).startsWith("2 1.1"));
        }
    }

    @Test
    public void updateDialogIsForcedOrAbsentAsTheBackendSays() {
        signedIn(PHONE);
        backend.publishVersion(3, "1.2", true, "必须更新");
        launch(HomeActivity.class);
        waitFor("forced dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即更新", forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A forced update hides the cancel button, and the dialog cannot be cancelled.
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(forced).isCancelable());
        // Clears the dialogs and the backend, so the second launch finds no newer version.
        ShadowAlertDialog.reset();
        backend.reset();
        signedIn(PHONE);
        // requests on the calling thread, so the answer is in once the screen has started
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            launch(HomeActivity.class);
        } finally {
            // Restores the default schedulers even if launch throws, so later tests run on the
            // normal IO scheduler.
            RxJavaHooks.reset();
        }
        // With no newer version, there is neither a dialog nor a toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(toast());
    }
}
