package wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener;

import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.FileUploadInfo;

/**
 * Called on the main thread.
 */
public interface OnUploadListener {
    /**
     * errorCode is the HTTP status, or -1 when no response arrived.
     */
    void onError(FileUploadInfo info, int errorCode, String msg);

    /**
     * result is the response body as a String.
     */
    void onSuccess(FileUploadInfo info, Object result);
}
