// Stand-in for LeanCloud push (cn.leancloud:realtime-android PushService). The push server cannot be
// had here, so the channels, their activities and the defaults are kept in SharedPreferences, where
// the getters below read them.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PushService {
    private static final String CHANNELS = "leancloud_push_channels";
    private static final String SETTINGS = "leancloud_push_settings";

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        prefs(context, CHANNELS).edit().putString(channel, cls.getName()).apply();
    }

    public static void unsubscribe(Context context, String channel) {
        prefs(context, CHANNELS).edit().remove(channel).apply();
    }

    public static void setDefaultChannelId(Context context, String channelId) {
        prefs(context, SETTINGS).edit().putString("defaultChannelId", channelId).apply();
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        prefs(context, SETTINGS).edit().putString("defaultPushCallback", cls.getName()).apply();
    }

    /** channel -> name of the activity that opens its messages. */
    public static Map<String, String> getSubscribedChannels(Context context) {
        Map<String, String> channels = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs(context, CHANNELS).getAll().entrySet()) {
            channels.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return channels;
    }

    public static String getDefaultChannelId(Context context) {
        return prefs(context, SETTINGS).getString("defaultChannelId", null);
    }

    /** Name of the default activity, or null. */
    public static String getDefaultPushCallback(Context context) {
        return prefs(context, SETTINGS).getString("defaultPushCallback", null);
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
