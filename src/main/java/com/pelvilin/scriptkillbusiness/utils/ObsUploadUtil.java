package com.pelvilin.scriptkillbusiness.utils;

import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;

import java.util.UUID;

import wss.www.ycode.cn.rxandroidlib.Constant;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.FileUploadInfo;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.FileUploadManager;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener.OnUploadListener;

/**
 * Uploads one local picture to the backend's upload address and hands back its URL.
 */
public class ObsUploadUtil {
    private static final ObsUploadUtil instance = new ObsUploadUtil();

    public static ObsUploadUtil getInatance() {
        return instance;
    }

    /**
     * cb.callback(url) on success; cb.failed(message) on a network error or a non-zero code. Both
     * run on the main thread.
     */
    public void upLoadSingle(String localPath, final MyCallBack<String> cb) {
        FileUploadManager.getInstance().uploadFile(null, UUID.randomUUID().toString(), localPath, "",
                Constant.HOST + "api/oss/uploadFile", new OnUploadListener() {
                    @Override
                    public void onError(FileUploadInfo info, int errorCode, String msg) {
                        cb.failed(msg);
                    }

                    @Override
                    public void onSuccess(FileUploadInfo info, Object result) {
                        BaseBean<String> bean = GsonUtils.fromJson((String) result, String.class);
                        if (bean != null && bean.getCode() == 0) {
                            cb.callback(bean.getData());
                        } else {
                            cb.failed(bean == null ? "" : bean.getMsg());
                        }
                    }
                }, null, null);
    }
}
