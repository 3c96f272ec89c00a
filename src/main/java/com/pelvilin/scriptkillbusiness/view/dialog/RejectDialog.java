/*
 * Shows a dialog anchored to the bottom of the screen that asks for an order-rejection reason,
 * built on DialogUtil.createDialog with the dialog_reject layout. The constructor routes the
 * close, cancel and confirm taps to onClick. On confirm, a reason that is not blank goes to the
 * DialogListener and the dialog closes. A blank reason shows a toast and leaves the dialog open.
 */
package com.pelvilin.scriptkillbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelvilin.scriptkillbusiness.R;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;

/**
 * 拒单弹窗
 */

public class RejectDialog implements View.OnClickListener{

    private LayoutInflater inflater;
    private View dialogView;
    private Dialog dialog;
    private Context context;
    private DialogListener listener;

    private EditText et_reason;


    public RejectDialog(Context context, DialogListener listener) {

        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_reject, null);
        dialog = DialogUtil.createDialog(context, dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        et_reason = dialogView.findViewById(R.id.et_reason);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        dialog.getWindow().setGravity(Gravity.BOTTOM); // 将dialog居于窗口底部
    }


    /**
     * The dialog is already built in the constructor, so showing it only needs show().
     */
    public void showDialog() {

        if(null == dialog){
            return;
        }

        dialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_close:
            // Close and cancel share one path: they dismiss without calling the listener.
            case R.id.tv_cancel:

                if(null != dialog){
                    dialog.dismiss();
                }
                break;

            case R.id.tv_sure:

                // The text is trimmed before the check, so input of only spaces, such as "   ",
                // counts as empty. The return keeps the dialog open so the user can type a reason.
                if(StringUtils.isEmpty(et_reason.getText().toString().trim())){
                    ToastUtil.showShort(context,"请输入拒单原因");
                    return;
                }

                if(null != listener){
                    // The listener gets the trimmed text, so " late " arrives as "late". It is
                    // called before dismiss.
                    listener.OnEditBack(et_reason.getText().toString().trim());
                }

                if(null != dialog){
                    dialog.dismiss();
                }
                break;
        }
    }


    /**
     * Gets the rejection reason once the user confirms with text that is not blank.
     */
    public interface DialogListener{

        void OnEditBack(String reason);
    }
}
