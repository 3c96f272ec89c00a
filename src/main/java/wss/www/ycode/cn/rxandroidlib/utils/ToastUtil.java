package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the toast unshown, so the caller can show and cancel the same one.
     */
    public static Toast getSelfMadeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
