package wss.www.ycode.cn.rxandroidlib.nodes;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Holds the application, its cache folder and the debug flag for the library code.
 */
public class AppApplication {
    public static Application application;
    public static File cacheDir;
    public static boolean isDebug;

    public static void setAppLication(Application app) {
        application = app;
        cacheDir = app.getCacheDir();
        isDebug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
