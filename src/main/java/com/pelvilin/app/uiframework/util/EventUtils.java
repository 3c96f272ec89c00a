package com.pelvilin.app.uiframework.util;

import org.simple.eventbus.EventBus;

/**
 * Posts an int code on the app's event bus with tag TAG_MESSAGE; receive it with
 * {@code @Subscriber(tag = EventUtils.TAG_MESSAGE)} on an Integer parameter.
 */
public class EventUtils {

    public static final String TAG_MESSAGE = "message";

    public static void postMessage(int code) {
        EventBus.getDefault().post(code, TAG_MESSAGE);
    }
}
