/*
 * Builds Android dialogs around a view supplied by the caller, and both kinds close when the user
 * touches outside them. createDialog gives a window as wide as the screen, as tall as its content,
 * with a transparent background. createHomeDialog gives a dialog with no title, whose content is
 * sized to the full width and height of the default display.
 */
package com.pelvilin.scriptkillbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvilin.scriptkillbusiness.R;

public class DialogUtil {

    public static Dialog createDialog(Context context, View dialogView) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        // A transparent window background means only the inflated view's own drawing shows.
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Uses the screen width in pixels: on a display 1080 pixels wide, lp.width becomes 1080.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;// 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setContentView(dialogView);
        return dialog;
    }

    public static Dialog createHomeDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.dialog_style_fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        // 去掉dialog的标题，需要再setContentView之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display defaultDisplay = dialog.getWindow().getWindowManager()
                .getDefaultDisplay();
        // These display sizes become the content view's layout params, so the view is laid out at
        // full screen size.
        int defaultWidth = defaultDisplay.getWidth();
        int defaultHeight = defaultDisplay.getHeight();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                defaultWidth, defaultHeight));
        return dialog;
    }

}
