package wss.www.ycode.cn.rxandroidlib.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of open activities. Each activity registers the same WeakReference in onCreate and
 * removes it in onDestroy.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(WeakReference<Activity> activity) {
        activityStack.add(activity);
    }

    /**
     * Removes by reference identity, so the caller passes the object it added.
     */
    public synchronized void removeActivity(WeakReference<Activity> activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) == activity) {
                activityStack.remove(i);
            }
        }
    }

    /**
     * Finishes every tracked activity except those of the given class.
     */
    public synchronized void finishActivityWithout(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity == null) {
                activityStack.remove(i);
            } else if (activity.getClass() != cls) {
                activity.finish();
                activityStack.remove(i);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
