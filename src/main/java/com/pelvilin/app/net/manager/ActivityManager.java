package com.pelvilin.app.net.manager;

import android.content.Context;
import android.os.Process;

/**
 * Works on the same activity list as wss.www.ycode.cn.rxandroidlib.manager.ActivityManager, which
 * BaseActivity fills.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishAllActivity() {
        wss.www.ycode.cn.rxandroidlib.manager.ActivityManager.getAppManager().finishAllActivity();
    }

    /**
     * Finishes every activity; unless isBackground, the process is ended too.
     */
    public void appExit(Context context, Boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }
}
