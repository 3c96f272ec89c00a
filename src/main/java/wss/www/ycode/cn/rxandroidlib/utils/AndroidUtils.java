package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the media scanner to index a finished file. type is a download suffix: "video",
     * "aduio" (sic, as TypeEnum spells it) or anything else (no MIME type given).
     */
    public static void updateGallery(Context context, String path, String type) {
        String mimeType = null;
        if ("video".equals(type)) {
            mimeType = "video/*";
        } else if ("aduio".equals(type)) {
            mimeType = "audio/*";
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{mimeType}, null);
    }
}
