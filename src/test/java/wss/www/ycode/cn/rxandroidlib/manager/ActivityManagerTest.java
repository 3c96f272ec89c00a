/*
 * Checks both activity managers. The library one finishes the tracked RegisterActivity but keeps
 * the LoginActivity it was told to spare. The app one's appExit then finishes every screen still
 * open, including one launched after the first call.
 */
package wss.www.ycode.cn.rxandroidlib.manager;

import static org.junit.Assert.*;

import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.pelvilin.scriptkillbusiness.activity.*;

import org.junit.Test;

public class ActivityManagerTest extends ScreenTestBase {

    @Test
    public void bothManagersFinishTrackedScreens() {
        LoginActivity login = launch(LoginActivity.class);
        RegisterActivity register = launch(RegisterActivity.class);
        ActivityManager.getAppManager().finishActivityWithout(LoginActivity.class);
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());

        RegisterActivity again = launch(RegisterActivity.class);
        com.pelvilin.app.net.manager.ActivityManager.getInstance().appExit(app(), true);
        assertTrue(login.isFinishing());
        assertTrue(again.isFinishing());
    }
}
