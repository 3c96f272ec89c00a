/*
 * Abstract base for the app's activities: onCreate fixes portrait orientation, registers the
 * activity with ActivityManager and EventBus, binds views, builds an ActivityPresenter, then calls
 * the subclass hooks initBase, getLayoutId, onInitView and onInitData in that order. Network calls
 * go through the Http methods, which run the Observable on an IO thread, deliver on the main
 * thread, tie the subscription to the activity lifecycle and drive the single progress dialog kept
 * in mProgressDialog. The class also hides the keyboard on taps outside a focused EditText,
 * uploads and compresses media, shows an update prompt, and opens the gallery or camera after
 * asking for permissions.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvilin.app.uiframework.glide.GlideEngine;
import com.pelvilin.app.uiframework.util.PermissionSettingUtil;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.MyApp;
import com.pelvilin.scriptkillbusiness.presenter.ActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.UUID;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import wss.www.ycode.cn.rxandroidlib.Constant;
import wss.www.ycode.cn.rxandroidlib.manager.ActivityManager;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.FileUploadInfo;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.FileUploadManager;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener.OnUploadListener;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener.OnUploadProgressListener;
import wss.www.ycode.cn.rxandroidlib.utils.AndroidUtils;
import wss.www.ycode.cn.rxandroidlib.utils.FileUtil;
import wss.www.ycode.cn.rxandroidlib.utils.LogUtils;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;
import wss.www.ycode.cn.rxandroidlib.utils.installapk.AppInnerDownLoder;

public abstract class BaseActivity extends RxAppCompatActivity {

    public boolean _isVisible = false;
    /**
     * Points to this activity once onCreate has run past doBeforeSetcontentView; it is still null
     * while initBase runs.
     */
    public BaseActivity mContext;
    public ActivityPresenter presenter;
    public LayoutInflater mInflater;
    /**
     * At most one progress dialog is held here; showProgressDialog dismisses any earlier one
     * before making a new one, and dismissProgressDialog sets this back to null.
     */
    public ProgressDialog mProgressDialog;
    /**
     * The same reference object is added to ActivityManager in doBeforeSetcontentView and removed
     * in onDestroy, so it must not be replaced in between.
     */
    WeakReference<Activity> acts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs initBase before mContext is assigned and before the layout exists, so a subclass's
        // initBase cannot rely on mContext or on views.
        doBeforeSetcontentView();
        mContext = this;
        // A subclass returning 0 gets no layout from here; getLayoutId is called twice, so it
        // should return the same value each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        setStatusBar();
        // The activity stays an EventBus subscriber from here until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mInflater = getLayoutInflater();
        // The presenter is built before onInitView and onInitData so both hooks can use it.
        presenter = new ActivityPresenter(this);
        onInitView();
        onInitData();
        LogUtils.e("当前页面=" + mContext.getClass().getName());
    }

    /**
     * Subclasses may override this; by default the status bar is tinted with the transparent color
     * resource.
     */
    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent));
    }

    /**
     * 设置屏幕的方向
     */
    private void doBeforeSetcontentView() {

        initBase();

        acts = new WeakReference<Activity>(this);
        // Held through a weak reference, so the manager's list does not by itself keep a finished
        // activity alive.
        ActivityManager.getAppManager().addActivity(acts);

        //强制屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * 设置布局界面
     *
     * @return 布局界面资源id
     */
    public abstract int getLayoutId();

    /**
     * 初始化基本的部分
     */
    public abstract void initBase();


    /**
     * 初始化控件
     */
    public abstract void onInitView();

    /**
     * 初始化数据
     */
    public abstract void onInitData();


    /**
     * LIFE CYCLE
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        ActivityManager.getAppManager().removeActivity(acts);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 网络请求
     */
    public <T> void Http(final boolean isShowDialog, Observable observable, final Subscriber<T> subscriber) {
        // Work runs on an IO thread, results arrive on the main thread, and bindToLifecycle ends
        // the subscription at the lifecycle event matching when it was made. The wrapper below
        // forwards events to the caller's subscriber and adds dialog handling, error toasts and
        // checks on the server's result code.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<T>bindToLifecycle()).subscribe(new Subscriber<T>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only this overload makes the dialog optional; the caller's onStart runs either
                // way.
                if (isShowDialog) {
                    showProgressDialog("");
                }
                subscriber.onStart();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("Throwable" + e.getMessage());
                dismissProgressDialog();
                // The caller's onError runs before any toast is chosen, so the caller sees every
                // error and only the toast depends on its type.
                subscriber.onError(e);
                if (e instanceof HttpException) {

                    // HTTP status codes outside this list, such as 403 or 404, show no toast at
                    // all; 401 also calls token_error on the application.
                    switch (((HttpException) e).code()) {
                        case 400:
                            ToastUtil.showShort(mContext, R.string.error_400);
                            break;
                        case 401:
                            ToastUtil.showShort(mContext, R.string.error_401);
                            MyApp.getInstance().token_error();
                            break;
                        case 500:
                            ToastUtil.showShort(mContext, R.string.error_500);
                            break;
                        case 501:
                            ToastUtil.showShort(mContext, R.string.error_501);
                            break;
                        case 504:
                            ToastUtil.showShort(mContext, R.string.error_net_connection);
                            break;
                        case 408:
                            ToastUtil.showShort(mContext, R.string.error_net_connection);
                            break;
                        case 429:
                            ToastUtil.showShort(mContext, R.string.error_action_frequently);
                            break;
                    }
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.showShort(mContext, R.string.error_overtime);
                } else if (e instanceof SocketException) {
                    ToastUtil.showShort(mContext, R.string.error_unknow_network_error);
                } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                    ToastUtil.showShort(mContext, R.string.error_analysis);
                } else {
                    // Any other error is put down to a missing connection when the device reports
                    // none; otherwise a generic message is shown.
                    if (!AndroidUtils.isNetworkConnected(mContext)) {
                        ToastUtil.showShort(mContext, R.string.error_no_network);
                    } else {
                        ToastUtil.showShort(mContext, R.string.error_unknow);
                    }
                }
            }

            @Override
            public void onNext(T o) {
                // Server replies carry a code where 0 means success. For a BaseBean with a nonzero
                // code the message is toasted and the reply is still passed on, then 401 calls
                // token_error and 30001 calls freezed; e.g. code 30001 gives a toast, onNext and
                // freezed in that order.
                if (o instanceof BaseBean) {
                    BaseBean bean = (BaseBean) o;
                    if (0 != bean.getCode()) {
                        showToast(bean.getMsg());
                        subscriber.onNext(o);
                        if (bean.getCode() == 401) {//token过期退出登录
                            MyApp.getInstance().token_error();
                        } else if (bean.getCode() == 30001) {//商家冻结
                            MyApp.getInstance().freezed();
                        }
                    } else {
                        subscriber.onNext(o);
                    }
                } else if (o instanceof BaseListBean) {
                    // A BaseListBean with a nonzero code gets the same toast and the same 401 and
                    // 30001 handling, but is not passed to the caller, so only code 0 reaches
                    // subscriber.onNext.
                    BaseListBean bean = (BaseListBean) o;
                    if (0 != bean.getCode()) {
                        showToast(bean.getMsg());
                        if (bean.getCode() == 401) {//token过期退出登录
                            MyApp.getInstance().token_error();
                        } else if (bean.getCode() == 30001) {//商家冻结
                            MyApp.getInstance().freezed();
                        }
                    } else {
                        subscriber.onNext(o);
                    }
                } else {
                    // Replies of any other type are passed on without checks.
                    subscriber.onNext(o);
                }
            }
        });

    }


    /**
     * A list page that failed to load: both spinners stop, and the page index that is returned
     * goes back one (not below 1) so that the next load more asks for the same page again.
     */
    public int pageFailed(SmartRefreshLayout refreshLayout, int pageIndex) {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // E.g. pageIndex 3 returns 2, while 1 or 0 returns 1.
        return Math.max(1, pageIndex - 1);
    }

    public void showToast(Object o) {
        // A null object still shows a toast, with a fixed text, rather than nothing.
        if (o != null)
            ToastUtil.showShort(this, String.valueOf(o));
        else
            ToastUtil.showShort(this, "Object is Null");
    }

    public void showToast(int resId) {
        ToastUtil.showShort(mContext, resId);
    }

    /**
     * 有回掉
     */
    protected <T> void Http(Observable observable, final Action1<T> onNext) {
        // This overload always shows the loading dialog, hands only onNext values to the action,
        // and on error just closes the dialog, so the caller gets no error callback and no toast.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<T>bindToLifecycle()).subscribe(new Subscriber<T>() {
            @Override
            public void onStart() {
                showProgressDialogCancel(getString(R.string.loading), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                super.onStart();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(T o) {
                onNext.call(o);
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger down, a tap outside the focused EditText closes the soft keyboard; the
        // event is still dispatched as usual, so the tapped view receives it too.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        // Events the window's views do not consume fall through to the activity's own
        // onTouchEvent, as in the default dispatch.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box in
     * window coordinates. E.g. an EditText at (100, 200) sized 300 by 80 spans x 100 to 400 and y
     * 200 to 280, so a touch at (50, 250) returns true. The bounds are strict, so a touch exactly
     * on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //---------------dialog---------

    /***
     * 弹出进度对话框
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Any dialog still held is closed first, so repeated calls never stack dialogs and the
        // field always holds the newest one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.customized_progressbar, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // A null or empty message hides the title line, leaving only the spinner; the first Http
        // method passes an empty string for this.
        if (!TextUtils.isEmpty(message)) {
            tv_title.setText(message);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        mProgressDialog = new ProgressDialog(mContext, R.style.Dialog_v1);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // The custom view is set after show() because a ProgressDialog builds its own layout when
        // first shown, which would replace a view set earlier.
        mProgressDialog.setContentView(view);
    }

    public void showProgressDialogCancel(String message, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(message);
    }

    public void showProgressDialogUnCancel(String message) {
        showProgressDialog(message);
        // Set after showProgressDialog, since that call replaces mProgressDialog with a new
        // dialog.
        mProgressDialog.setCancelable(false);
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog is held; the Http methods call it on both completion and
        // error.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public Context getContext() {
        return mContext;
    }


    /*上传图片*/
    public void upLoadImage(String filePath, MyCallBack<String> callBack) {
        // The dialog opened here is closed in both onError and onSuccess.
        showProgressDialog("上传中...");
        // A random UUID goes with each upload, and the file is posted to the /api/oss/uploadFile
        // path on Constant.HOST.
        FileUploadManager.getInstance().uploadFile(null, UUID.randomUUID().toString(),
                filePath, "", Constant.HOST + "/api/oss/uploadFile", new OnUploadListener() {
                    @Override
                    public void onError(FileUploadInfo info, int errorCode, String msg) {
                        // failed always receives an empty string, not the error code or message.
                        callBack.failed("");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(FileUploadInfo info, Object result) {
                        dismissProgressDialog();
                        // The reply is parsed as a BaseBean and its data field is handed on as a
                        // String; when Gson yields null, as for an empty reply, neither callback
                        // runs.
                        BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                        if (bean != null)
                            callBack.callback((String) bean.getData());
                    }
                }, new OnUploadProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, int progress) {
                        // Progress is only logged, not shown to the user.
                        LogUtils.e("上传进度==" + contentLength);
                    }
                }, null);
    }

    //压缩; null when the picture can't be read or the copy can't be written
    public String compressPicture(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The temporary file is created even when decoding fails; with no bitmap nothing is
        // written, its length stays 0 and null is returned.
        File file = FileUtil.createTmpFile(mContext);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (null != bitmap) {
                // JPEG quality 50 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (null != bitmap) {
                // The bitmap is recycled on every path, so it cannot be used after this method
                // returns.
                bitmap.recycle();
            }
        }
        return file.length() == 0 ? null : file.getAbsolutePath();
    }

    //上传视频
    public void upLoadVideo(String filePath, MyCallBack<String> callBack) {
        showProgressDialog("上传中...");
        // Uses the uploadFile overload with one more leading null argument than upLoadImage, with
        // the same endpoint and random UUID.
        FileUploadManager.getInstance().uploadFile(
                null
                , null, UUID.randomUUID().toString(), filePath, "", Constant.HOST + "/api/oss/uploadFile", new OnUploadListener() {
                    @Override
                    public void onError(FileUploadInfo info, int errorCode, String msg) {
                        callBack.failed("");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(FileUploadInfo info, Object result) {
                        BaseBean bean = new Gson().fromJson((String) result, BaseBean.class);
                        if (bean != null)
                            callBack.callback((String) bean.getData());
                    }
                }, new OnUploadProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, int progress) {
                        LogUtils.e("上传进度==" + contentLength);
                        // The dialog closes when the reported bytes reach the content length, e.g.
                        // 5000000 of 5000000, rather than in onSuccess; on failure onError closes
                        // it.
                        if (currentBytes == contentLength)
                            dismissProgressDialog();
                    }
                }, null);
    }

    /*版本升级*/
    protected void forceUpdate(Context context, final String appName, final String downUrl, String msg, boolean isForce) {
        // Both variants are non-cancelable, so Back and outside taps do not close the dialog; a
        // forced update offers only the update button, while the other also has a cancel button
        // with an empty handler. The download is started with mContext, not the context argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName);
        builder.setMessage(msg);
        if (isForce) {
            builder.setPositiveButton(R.string.dialog_update_immediately,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppInnerDownLoder.downLoadApk(mContext, downUrl, appName, "");
                        }
                    }).setCancelable(false).create().show();
        } else {
            builder.setPositiveButton(R.string.common_update,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppInnerDownLoder.downLoadApk(mContext, downUrl, appName, "");
                        }
                    }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false).create().show();
        }
    }

    public void toPicture(int width, int height) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name, so with this single permission the consumer
        // runs once.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // When granted, the gallery opens for one image cropped to width:height, e.g. 1
                // and 1 for a square; subclasses read the result in onActivityResult under request
                // code 1000.
                if (permission.granted) {
                    PictureSelector.create(mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_WeChat_style)//pictureStyle
                            .selectionMode(PictureConfig.SINGLE)
                            .isPreviewImage(true)
                            .imageEngine(GlideEngine.createGlideEngine())// Extend load strategy
                            .isZoomAnim(true)
                            .isEnableCrop(true)// Whether to crop
                            .circleDimmedLayer(false)// crop_circular
                            .freeStyleCropEnabled(false)
                            .isCompress(true)
                            .synOrAsy(true)
                            .isOpenClickSound(false)
                            .withAspectRatio(width, height)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .selectionData(null)
                            .isCamera(false)
                            .minimumCompressSize(200)
                            .forResult(1000);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    // A denial with no rationale to show, as after the user chose not to be asked
                    // again, sends the user to the app's system settings; a plain denial only
                    // shows a toast.
                    PermissionSettingUtil.jumpToAppDetailSetting(mContext);
                } else {
                    showToast(R.string.txt_permission_never);
                }
            }
        });
    }

    /**
     * requestEachCombined reports CAMERA and storage together, so the camera opens once. The
     * camera result uses request code PictureConfig.REQUEST_CAMERA.
     */
    public void toCamera(int width, int height) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Same crop and compression settings as toPicture, without the gallery-only
                    // options.
                    PictureSelector.create(mContext)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isEnableCrop(true)
                            .circleDimmedLayer(false)
                            .freeStyleCropEnabled(false)
                            .isCompress(true)
                            .synOrAsy(true)
                            .isOpenClickSound(false)
                            .withAspectRatio(width, height)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .forResult(PictureConfig.REQUEST_CAMERA);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PermissionSettingUtil.jumpToAppDetailSetting(mContext);
                } else {
                    showToast(R.string.txt_permission_never);
                }
            }
        });
    }

    public void toPicture2(int width, int height) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Same gallery setup and request code 1000 as toPicture, but with no crop
                    // step, so the picked image comes back uncropped.
                    PictureSelector.create(mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_WeChat_style)//pictureStyle
                            .selectionMode(PictureConfig.SINGLE)
                            .isPreviewImage(true)
                            .imageEngine(GlideEngine.createGlideEngine())// Extend load strategy
                            .isZoomAnim(true)
                            .isCompress(true)
                            .synOrAsy(true)
                            .isOpenClickSound(false)
                            .selectionData(null)
                            .isCamera(false)
                            .minimumCompressSize(200)
                            .forResult(1000);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PermissionSettingUtil.jumpToAppDetailSetting(mContext);
                } else {
                    showToast(R.string.txt_permission_never);
                }
            }
        });
    }

    public void toCamera2(int width, int height) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Like toCamera with cropping on, but no aspect ratio, crop frame or grid
                    // settings are passed.
                    PictureSelector.create(mContext)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isEnableCrop(true)
                            .circleDimmedLayer(false)
                            .freeStyleCropEnabled(false)
                            .isCompress(true)
                            .synOrAsy(true)
                            .isOpenClickSound(false)
                            .forResult(PictureConfig.REQUEST_CAMERA);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PermissionSettingUtil.jumpToAppDetailSetting(mContext);
                } else {
                    showToast(R.string.txt_permission_never);
                }
            }
        });
    }
}
