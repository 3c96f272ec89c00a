package wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener;

/**
 * Called on the main thread; the last call has currentBytes == contentLength.
 */
public interface OnUploadProgressListener {
    void onProgress(long currentBytes, long contentLength, int progress);
}
