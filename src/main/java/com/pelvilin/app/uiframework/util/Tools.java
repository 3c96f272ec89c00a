package com.pelvilin.app.uiframework.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application that MyApp hands over in onCreate.
 */
public class Tools {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
