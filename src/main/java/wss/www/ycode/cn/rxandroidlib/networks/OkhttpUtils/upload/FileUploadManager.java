/*
 * Sends a file plus optional form fields as a multipart POST through one shared OkHttp client,
 * with the stored token in the Authorization header. The shorter overload passes null headers to
 * the longer one. The longer overload builds the body, wraps it in ProgressRequestBody so written
 * bytes are counted, and enqueues the call. Network work runs on OkHttp's threads, and each
 * listener call is posted through mainHandler.
 */
package wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener.OnUploadListener;
import wss.www.ycode.cn.rxandroidlib.networks.OkhttpUtils.upload.listener.OnUploadProgressListener;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

/**
 * Multipart file upload (form part "file") with progress. All callbacks run on the main thread.
 */
public class FileUploadManager {
    private static final FileUploadManager instance = new FileUploadManager();

    /**
     * One client for all uploads, so they share its connection pool; a single read or write may
     * wait up to 60 seconds before the call fails.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileUploadManager getInstance() {
        return instance;
    }

    /**
     * @param params   extra form fields, or null
     * @param fileName name sent for the file part; null or "" uses the file's own name
     * @param tag      OkHttp request tag, or null
     */
    public void uploadFile(Map<String, String> params, String uploadId, String filePath, String fileName,
                           String url, OnUploadListener listener,
                           OnUploadProgressListener progressListener, Object tag) {
        uploadFile(null, params, uploadId, filePath, fileName, url, listener, progressListener, tag);
    }

    /**
     * @param headers request headers added after the Authorization token, or null
     */
    public void uploadFile(Map<String, String> headers, Map<String, String> params, String uploadId,
                           String filePath, String fileName, String url, final OnUploadListener listener,
                           final OnUploadProgressListener progressListener, Object tag) {
        final FileUploadInfo info = new FileUploadInfo(uploadId, filePath, url);
        File file = new File(filePath);
        // The part name falls back to the file's own name: a path ending in photo.jpg with
        // fileName "" sends photo.jpg.
        String name = fileName == null || fileName.isEmpty() ? file.getName() : fileName;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Form fields go into the body before the file part, in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file is streamed from disk when the body is written, not read here, and the part is
        // always sent as generic binary data.
        body.addFormDataPart("file", name,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder request = new Request.Builder().url(url).tag(tag)
                .addHeader("Authorization", SP_AppStatus.getKeyToken())
                .post(new ProgressRequestBody(body.build(), progressListener));
        // addHeader appends, so a header here with an already used name, such as Authorization, is
        // sent twice instead of replacing the first.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the message String goes to the main thread, and -1 marks that no HTTP
                // status exists.
                final String msg = e.getMessage();
                mainHandler.post(() -> {
                    if (listener != null) listener.onError(info, -1, msg);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                // The body is read to a String on the OkHttp thread, so no network reading happens
                // on the main thread; a non-2xx status goes to onError with the body as its
                // message.
                final String result = response.body() == null ? "" : response.body().string();
                response.close();
                mainHandler.post(() -> {
                    if (listener == null) return;
                    if (ok) {
                        listener.onSuccess(info, result);
                    } else {
                        listener.onError(info, code, result);
                    }
                });
            }
        });
    }

    /**
     * Counts the bytes written and reports each whole-percent step (and the last byte).
     */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final OnUploadProgressListener progressListener;

        ProgressRequestBody(RequestBody delegate, OnUploadProgressListener progressListener) {
            this.delegate = delegate;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // The counter is created inside this call, so if OkHttp writes the body again,
            // counting starts over from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // written keeps growing, so the lambda captures a final copy of the value at
                    // this moment.
                    final long current = written;
                    // Whole percent by integer division: 1,030 of 2,000 bytes gives 103,000 /
                    // 2,000 = 51. An unknown or zero length reports 0.
                    final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    // lastPercent starts at -1, so the first write always reports; after that,
                    // only a new percent or reaching the total posts, about one post per percent.
                    if (progressListener != null && (percent != lastPercent || current == total)) {
                        lastPercent = percent;
                        mainHandler.post(() -> progressListener.onProgress(current, total, percent));
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes until it is flushed; without this flush the tail of the body
            // would not reach the real sink, and the final progress report would not be sent.
            counting.flush();
        }
    }
}
