/*
 * Fixed record of one upload that FileUploadManager passes back with every success or error
 * callback, so a listener shared by several uploads can tell them apart.
 */
package wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload;

/**
 * One upload: its id, the local file and the target url.
 */
public class FileUploadInfo {
    private final String uploadId;
    private final String filePath;
    private final String url;

    public FileUploadInfo(String uploadId, String filePath, String url) {
        this.uploadId = uploadId;
        this.filePath = filePath;
        this.url = url;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
