/*
 * Converts dp to pixels as an unrounded float using the display metrics; callers such as
 * CommonTitleBar.dp round the result themselves.
 */
package wss.www.ycode.cn.rxandroidlib.view.titlebar.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {
    public static float dp2Px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
