/*
 * Starts activities by class and copies an optional Bundle into the Intent's extras. goActivity
 * works from any Context, while goForResultActivity needs an Activity to receive the result.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityJumpHelper {
    private static final ActivityJumpHelper instance = new ActivityJumpHelper();

    public static ActivityJumpHelper getInstance() {
        return instance;
    }

    public void goActivity(Context context, Class<?> cls) {
        goActivity(context, cls, null);
    }

    /**
     * The bundle goes in as extras. A context that is not an Activity needs a new task.
     */
    public void goActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // On Android, starting an activity from an Application or Service context without this
            // flag throws an exception.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goForResultActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
