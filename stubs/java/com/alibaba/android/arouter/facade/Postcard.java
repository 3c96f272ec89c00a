// Stand-in for ARouter (com.alibaba:arouter-api): a route request for one path.
package com.alibaba.android.arouter.facade;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Starts the activity registered for the path; always returns null. */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
