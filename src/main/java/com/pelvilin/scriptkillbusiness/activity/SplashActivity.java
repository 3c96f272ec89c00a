/*
 * Runs the app's start screen: it first makes sure the privacy terms are accepted, showing a
 * consent dialog until they are, then waits two seconds and routes the user by the stored login
 * and merchant state. onInitData chooses between the dialog and launch. launch is reached directly
 * or from the agree button; it fetches the merchant info only when a token exists, then posts a
 * delayed message. The handler reads the token and merchantInfoBack, opens one screen and
 * finishes. The fetch callback writes merchantInfoBack before it posts the message, and the
 * handler depends on that order.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvilin.app.net.manager.ActivityManager;
import com.pelvilin.app.uiframework.util.ResUtils;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Only identifies the launch message inside mHandler; its value just has to match between the
     * sender and the handler.
     */
    private static final int MSG_LAUNCH_FINISHED = 100;
    /**
     * Set from the getMerchantInfo2 callback before the delayed message is sent. On the no-token
     * path, and when the request fails, it stays null.
     */
    MerchantInfoBack merchantInfoBack = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {

    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper and handles
     * messages on the main thread, where screens can be opened.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAUNCH_FINISHED:
                    // No token stored, or the merchant info could not be read: both go to login.
                    boolean toLogin = StringUtils.isEmpty(SP_AppStatus.getKeyToken()) || merchantInfoBack == null;
                    if (toLogin) {
                        ActivityJumpHelper.getInstance().goActivity(mContext, LoginActivity.class);
                    } else {
                        // An entry status of init opens the editor whatever the other fields hold,
                        // so a merchant still entering shop data is sent back there.
                        if (SplashActivity.this.merchantInfoBack.getEntryStatus().equals("init")) {
                            ActivityJumpHelper.getInstance().goActivity(mContext, EditShopActivity.class);

                        } else if (SplashActivity.this.merchantInfoBack.getEntryStatus().equals("pass") &&
                            ((SplashActivity.this.merchantInfoBack.getApproveStatus().equals("init"))  ||
                                (SplashActivity.this.merchantInfoBack.getApproveStatus().equals("pass") )) &&
                            SplashActivity.this.merchantInfoBack.getEntryNoticeStatus().equals("read")) {
                            ActivityJumpHelper.getInstance().goActivity(mContext, HomeActivity.class);
                        } else {
                            ActivityJumpHelper.getInstance().goActivity(mContext, AuditStateActivity.class);
                        }
                    }

                    // Finishing removes the start screen, so pressing back on the opened screen
                    // does not return here.
                    finish();
                    break;

            }

        }
    };

    @Override
    public void onInitData() {
        Log.e("===", "showPrivate--" + SP_AppStatus.getString("showPrivate", ""));
        // The flag stays "noShow" after the first agreement, so later starts skip the dialog. Any
        // other stored value, including none, shows the dialog again.
        if ("noShow".equals(SP_AppStatus.getString("showPrivate", ""))) {
            launch();
        } else {
            showPopupWindow();
        }
    }

    /**
     * With a token, the merchant info is read first; routing then follows after two seconds,
     * whether or not the read succeeded.
     */
    private void launch() {
        if (!StringUtils.isEmpty(SP_AppStatus.getKeyToken())) {
            presenter.getMerchantInfo2(new MyCallBack<MerchantInfoBack>() {
                @Override
                public void callback(MerchantInfoBack back) {
                    merchantInfoBack = back;
                    mHandler.sendEmptyMessageDelayed(MSG_LAUNCH_FINISHED, 2000);
                }

                @Override
                public void failed(MerchantInfoBack back) {
                    mHandler.sendEmptyMessageDelayed(MSG_LAUNCH_FINISHED, 2000);
                }
            });
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_LAUNCH_FINISHED, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the layout run behind the status and navigation bars, which are made
            // transparent. This is done only on API 21 and up, where those colors can be set.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A launch message still pending (for example after a sign-out closed this screen) is dropped
     * with the screen, so no second screen is opened from it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a modal consent dialog in which back presses and outside taps are disabled, so the
     * user must pick one of the two buttons.
     */
    private void showPopupWindow() {
        QuickPopup popup = QuickPopupBuilder.with(SplashActivity.this)
            .contentView(R.layout.layout_private_dialog)
            .config(new QuickPopupConfig()
                .gravity(Gravity.CENTER)
                .clipChildren(true)//指定动画是否clip children
                .withShowAnimation(ResUtils.getAnim(R.anim.pop_show_anim))
                .withDismissAnimation(ResUtils.getAnim(R.anim.pop_hidden_anim))
                .backgroundColor(ResUtils.getColor(R.color.color_black_40))
                .blurBackground(false)//实时高斯模糊背景
                .backpressEnable(false)//控制返回键是否响应
                .outSideDismiss(false)//控制点击外部是否消失
                .withClick(R.id.stv_agree, v -> {
                    // The flag is stored before launch, so the dialog is not shown again on later
                    // starts.
                    SP_AppStatus.setString("showPrivate", "noShow");
                    launch();
                }, true)
                .withClick(R.id.tv_no_agree, v -> {
                    // Declining closes this screen and exits the app, so no routing or fetch
                    // happens without agreement.
                    finish();
                    ActivityManager.getInstance().appExit(SplashActivity.this, false);

                }, true))
            .build();

        popup.showPopupWindow();
        TextView textView = popup.findViewById(R.id.tv_content);
        // Without a link movement method, the clickable span in the text would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件

        setContent(textView);
    }

    private void setContent(TextView textView) {
        // The highlighted link opens WebActivity with type 2 and is drawn in its own color without
        // an underline.
        ClickableSpan clickBusiness = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityJumpHelper.getInstance().goActivity(mContext, WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#F86F99"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#009ad6"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };

        SpannableString spannableString = new SpannableString("我们非常重视保护您的个人信息和隐私，请您认真阅读并理解《不咕用户隐私协议》，以了解我们是如何规范地收集和使用您的个人信息。点击同意即表示您已阅读并同意前述协议及以下约定。\n" +
            "1，为了保障您正常使用我们的服务及您的帐号安全，我们将申请使用设备信息权限和存储权限收集并缓存设备信息及日志信息。\n" +
            "2，在您使用内容发布服务时，我们可能申请相册、摄像头、麦克风权限。\n" +
            "3，在使用基于地理位置信息的服务时，我们可能申请地理位置权限。\n" +
            "4，在使用屏蔽您的手机联系人和通讯录好友功能时，我们可能申请通讯录权限。\n" +
            "5，您可以在您手机的系统设置管理上述权限，如您拒绝授予或者取消授予上述权限或个人信息，会使我们无法为您提供该权限对应的服务，但不影响您正常使用不咕的基本功能。");

        // The span starts at the first bracketed agreement title and ends ten characters later.
        // Ten is the title's length including both brackets, so only the title is clickable.
        spannableString.setSpan(clickBusiness,
            spannableString.toString().indexOf("《不咕用户隐私协议》"),
            spannableString.toString().indexOf("《不咕用户隐私协议》") + 10,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

    }
}
