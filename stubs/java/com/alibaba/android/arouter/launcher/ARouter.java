// Stand-in for ARouter (com.alibaba:arouter-api), whose route tables come from an annotation
// processor. Routes here are the manifest's activities with
// <meta-data android:name="arouter.path" android:value="/group/name"/>, read on the first navigation.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    private Map<String, String> routes;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Unlike ARouter, whose getInstance throws an InitException until init has run, this stub
     * hands out the instance at any time; a navigation with a null context before init then fails
     * inside routes.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Used by Postcard.navigation; a null context means the Application given to init. */
    public Object navigation(Context context, Postcard postcard) {
        Context ctx = context != null ? context : application;
        String activity = routes(ctx).get(postcard.getPath());
        // An unknown path is only logged here; ARouter would also hand the miss to a
        // NavigationCallback or a degrade service when one is set.
        if (activity == null) {
            Log.e("ARouter", "No activity for path " + postcard.getPath());
            return null;
        }
        Intent intent = new Intent().setClassName(ctx, activity);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return null;
    }

    private synchronized Map<String, String> routes(Context ctx) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
                if (info.activities != null) {
                    for (ActivityInfo a : info.activities) {
                        String path = a.metaData == null ? null : a.metaData.getString("arouter.path");
                        if (path != null) {
                            routes.put(path, a.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return routes;
    }
}
