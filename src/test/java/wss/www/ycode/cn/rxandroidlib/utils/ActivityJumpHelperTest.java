/*
 * Checks the intents ActivityJumpHelper starts. From an activity it passes the extras without
 * FLAG_ACTIVITY_NEW_TASK; from the application context it adds that flag and no extras; the
 * for-result form keeps the request code and the extras.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ActivityJumpHelperTest extends ScreenTestBase {

    @Test
    public void jumpsPassExtrasAndRequestCode() {
        LoginActivity login = launch(LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putString("phone", PHONE);
        ActivityJumpHelper.getInstance().goActivity(login, RegisterActivity.class, extras);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PHONE, intent.getStringExtra("phone"));
        // Started from an activity, the intent carries no new-task flag.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityJumpHelper.getInstance().goActivity(app(), RegisterActivity.class);
        intent = shadowOf(app()).getNextStartedActivity();
        // A start from the application context has no activity task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK, and the helper must add it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The overload without a Bundle adds no extras at all.
        assertNull(intent.getExtras());

        ActivityJumpHelper.getInstance().goForResultActivity(login, RegisterActivity.class, 7, extras);
        ShadowActivity.IntentForResult result = shadowOf(login).getNextStartedActivityForResult();
        // The request code 7 given to goForResultActivity comes back with the started intent.
        assertEquals(7, result.requestCode);
        assertEquals(PHONE, result.intent.getStringExtra("phone"));
    }
}
