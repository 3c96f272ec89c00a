/*
 * Converts dp to whole pixels by scaling with display density and rounding to nearest.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
