/*
 * Application class that, on startup, hands itself to several helper libraries, sets app-wide
 * pull-to-refresh defaults and connects to LeanCloud push. Once the installation record saves in
 * the background, the installation id is stored in SP_AppStatus. If a login token is present, the
 * app then subscribes to a system channel and a per-installation channel, both opening
 * HomeActivity. The three session-ending methods undo those subscriptions with the stored id,
 * clear the token and return to the login screen.
 */
package com.pelvilin.scriptkillbusiness.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.AVInstallation;
import cn.leancloud.AVLogger;
import cn.leancloud.AVOSCloud;
import cn.leancloud.AVObject;
import cn.leancloud.push.PushService;

import com.pelvilin.app.uiframework.util.StringUtil;
import com.pelvilin.app.uiframework.util.Tools;
import com.pelvilin.scriptkillbusiness.activity.HomeActivity;
import com.pelvilin.scriptkillbusiness.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import wss.www.ycode.cn.rxandroidlib.Constant;
import wss.www.ycode.cn.rxandroidlib.manager.ActivityManager;
import wss.www.ycode.cn.rxandroidlib.nodes.AppApplication;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;
import wss.www.ycode.cn.rxandroidlib.utils.log.App;

public class MyApp extends Application{
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * application is created.
     */
    private static MyApp sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        AppApplication.setAppLication(this);
        App.init(this);
        Tools.init(this);
        MMKV.initialize(this);
        // Assigned before the refresh and LeanCloud setup, so code triggered from them can already
        // reach getInstance.
        sApplication = this;
        initRersh();
        initLeanCloud();
    }

    private void initLeanCloud() {
        AVOSCloud.setLogLevel(AVLogger.Level.DEBUG);
        // Runs before the installation save and the PushService calls below, which use the app
        // configured here.
        AVOSCloud.initialize(this, Constant.LEANCLOUD_APP_ID,
                Constant.LEANCLOUD_APP_KEY, Constant.LEANCLOUD_BASE_URL);

        // 保存初始时候的deviceToken到leancloud
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(new Observer<AVObject>() {
            // The Disposable is not kept, so the background save is never cancelled.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AVObject avObject) {
                // The id stored here is what the logout methods later read to build the per-user
                // channel name they unsubscribe.
                String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                Log.e("===","leancloud注册成功--");
                SP_AppStatus.setInstallationId(installationId);
                // Subscribes only when a login token is stored and the device id is non-blank;
                // after any logout method clears the token, startup subscribes nothing. For id
                // "abc" the user channel becomes "open_im_user_abc".
                if(!TextUtils.isEmpty(SP_AppStatus.getKeyToken())&&!StringUtil.isNullOrWhiteSpace(getAndroidId())){
                    PushService.subscribe(getApplicationContext(),
                                    "open_im_system", HomeActivity.class);
                    PushService.subscribe(getApplicationContext(), String.format("open_im_user_%s", installationId),
                            HomeActivity.class);
                    // Pushes without an explicit channel go to the same per-user channel.
                    PushService.setDefaultChannelId(getApplicationContext(),
                            String.format("open_im_user_%s", installationId));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // On failure SP_AppStatus is not updated and no channel is subscribed.
                Log.e("===","leancloud注册失败--"+throwable.getMessage());
                // 此时installation还没有保存成功
                System.out.println("保存失败，错误信息：" + throwable.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

        PushService.setDefaultPushCallback(this, HomeActivity.class);
    }


    /**
     * Static defaults apply to every SmartRefreshLayout created afterwards that does not set its
     * own header or footer.
     */
    private void initRersh() {
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "我是有底线的";
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The factory is called per layout, so each layout gets its own footer instance.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static MyApp getInstance(){
        return sApplication;
    }

    /**
     * Unsubscribes both channels from onNext and clears the token so the next startup skips
     * subscribing. It starts LoginActivity with NEW_TASK because the start comes from the
     * Application context rather than an Activity. It then closes every tracked activity except
     * LoginActivity.
     */
    public void token_error()  {
        PushService.unsubscribe(this, "open_im_system");
        PushService.unsubscribe(this, "open_im_user_"+SP_AppStatus.getInstallationId());
        SP_AppStatus.setKeyToken("");
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivityWithout(LoginActivity.class);
    }
    /**
     * Performs exactly the same steps as token_error.
     */
    public void freezed()  {
        PushService.unsubscribe(this, "open_im_system");
        PushService.unsubscribe(this, "open_im_user_"+SP_AppStatus.getInstallationId());
        SP_AppStatus.setKeyToken("");
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivityWithout(LoginActivity.class);
    }

    /**
     * Same sequence as token_error and freezed.
     */
    public void logout(){
        PushService.unsubscribe(this, "open_im_system");
        PushService.unsubscribe(this, "open_im_user_"+SP_AppStatus.getInstallationId());
        SP_AppStatus.setKeyToken("");
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManager.getAppManager().finishActivityWithout(LoginActivity.class);
    }

    /**
     * Used only as a non-blank check before subscribing in onNext.
     */
    private String getAndroidId() {
        return Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
