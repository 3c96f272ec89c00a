/*
 * Shows a share sheet anchored to the bottom of the screen, with two share targets and a cancel
 * button. On construction it asks the hosting activity's presenter for game details by id. The
 * success callback stores those details and sets is_share_inited. Only after that do the share
 * buttons pass the title, description, cover and share_url to ShareHelper. If a button is tapped
 * before the details arrive, or after the request fails, the dialog only closes.
 */
package com.pelvilin.scriptkillbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelvilin.app.uiframework.util.share.ShareHelper;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetGameDetailBack;

/**
 * 分享弹窗
 */
public class ShareDialog implements View.OnClickListener {

    private LayoutInflater inflater;
    private View dialogView;
    private Dialog dialog;
    private Context context;

    private String share_url;
    /**
     * Game id sent to getGameDetail to fetch the share title, description and cover.
     */
    private String id;

    /**
     * Set only by the success callback. Read only when is_share_inited is true, so it is never
     * read while still null.
     */
    private GetGameDetailBack detailBack;
    private boolean is_share_inited = false;

    public ShareDialog(Context context, String share_url, String id) {

        this.context = context;
        this.share_url = share_url;
        this.id = id;

        // Starts the detail request before any view is built. The request's result arrives later
        // through its callback, not during this constructor.
        initShare();

        inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_share, null);
        dialog = DialogUtil.createDialog(context, dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_wechat).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_circle).setOnClickListener(this);


        dialog.getWindow().setGravity(Gravity.BOTTOM); // 将dialog居于窗口底部
    }

    /**
     * Casts context to BaseActivity to reach its presenter, so a context of any other type throws
     * ClassCastException here.
     */
    private void initShare(){

        ((BaseActivity) context).presenter.getGameDetail(id, new MyCallBack<GetGameDetailBack>() {
            @Override
            public void callback(GetGameDetailBack back) {
                detailBack = back;
                is_share_inited = true;
            }

            // On failure the flag stays false, so later taps on a share target skip sharing and
            // only dismiss.
            @Override
            public void failed(GetGameDetailBack back) {

            }
        });
    }


    public void showDialog() {

        if(null == dialog){
            return;
        }

        dialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.ll_wechat:

                // The flag guards every use of detailBack, so a tap made while the request is
                // still pending shares nothing.
                if(is_share_inited) {
                    ShareHelper.builder(context)
                            .setPlatform(1)
                            .setTitle(detailBack.getTitle())
                            .setWebUrl(share_url)
                            .setDesc(detailBack.getDescription())
                            .setImageUrl(detailBack.getCover())
                            .setShareType(103)
                            .share();
                }

                if(null != dialog){
                    dialog.dismiss();
                }

                break;

            case R.id.ll_circle:

                // Same as the ll_wechat branch except that 2 is passed to setPlatform.
                if(is_share_inited) {
                    ShareHelper.builder(context)
                            .setPlatform(2)
                            .setTitle(detailBack.getTitle())
                            .setWebUrl(share_url)
                            .setDesc(detailBack.getDescription())
                            .setImageUrl(detailBack.getCover())
                            .setShareType(103)
                            .share();
                }

                if(null != dialog){
                    dialog.dismiss();
                }

                break;

            // Cancel only dismisses and never shares.
            case R.id.tv_cancel:

                if(null != dialog){
                    dialog.dismiss();
                }
                break;
        }
    }


    public interface DialogListener{

        void OnEditBack(String reason);
    }
}
