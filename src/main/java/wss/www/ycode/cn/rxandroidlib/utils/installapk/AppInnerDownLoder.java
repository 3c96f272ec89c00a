/*
 * Shows a non-cancelable progress dialog, then downloads the URL on a plain background thread with
 * OkHttp and writes it in 8 KB chunks to appName.apk. Progress is posted to the main thread only
 * when the whole percent changes. A single final main-thread post dismisses the dialog and then
 * either launches the installer or shows a failure toast. Two calls with the same appName write to
 * the same file.
 */
package wss.www.ycode.cn.rxandroidlib.utils.installapk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * In-app update: downloads the APK with a progress dialog, then opens the package installer.
 */
public class AppInnerDownLoder {

    /**
     * @param appName dialog title and file name (appName.apk)
     * @param message dialog message; "" shows a default text
     */
    public static void downLoadApk(final Context context, final String url, final String appName, String message) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot dismiss the dialog while the thread is still writing
        // the file.
        pd.setCancelable(false);
        pd.setTitle(appName);
        pd.setMessage(message == null || message.isEmpty() ? "正在下载更新..." : message);
        pd.setMax(100);
        pd.show();
        // Dialog updates must run on the main thread, and this thread has no looper of its own;
        // the handler forwards each update to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Prefers the app's external Downloads folder; falls back to the internal cache when
        // external storage is unavailable.
        final File apk = new File(dir != null ? dir : context.getCacheDir(), appName + ".apk");
        new Thread(() -> {
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // contentLength is -1 when the server sends no length; the check below then
                    // keeps the progress at 0 until the download ends.
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // e.g. 512000 of 2048000 bytes gives 25; multiplying before dividing
                            // keeps the precision, and long arithmetic avoids overflow.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only on a change limits the main-thread work to at most 101
                            // updates, however many chunks arrive.
                            if (percent != last) {
                                last = percent;
                                handler.post(() -> pd.setProgress(percent));
                            }
                        }
                    }
                    // Set only after both streams are closed without error, so a partial file is
                    // never handed to the installer.
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lambda needs an effectively final copy of the result.
            final boolean success = ok;
            // Runs in every case, so the dialog is always dismissed, whether the download
            // succeeded or failed.
            handler.post(() -> {
                pd.dismiss();
                if (success) {
                    installApk(context, apk);
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    /**
     * Hands the file to the package installer through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    private static void installApk(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
