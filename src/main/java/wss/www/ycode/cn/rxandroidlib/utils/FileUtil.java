package wss.www.ycode.cn.rxandroidlib.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /**
     * A new empty .jpg file with a unique name in the app's (external) cache folder.
     */
    public static File createTmpFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        try {
            return File.createTempFile("IMG_", ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
