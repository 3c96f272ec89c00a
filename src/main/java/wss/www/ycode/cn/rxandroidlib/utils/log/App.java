/*
 * Static holder for the Application used by the logging helpers; getApplication returns null until
 * init has been called.
 */
package wss.www.ycode.cn.rxandroidlib.utils.log;

import android.app.Application;

/**
 * Context holder for the logging helpers.
 */
public class App {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
