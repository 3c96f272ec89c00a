/*
 * Starts and pauses downloads in a started, unbound service. A download intent creates a task,
 * records it under the file name and runs it on a new thread. A pause intent takes that task out
 * of the map and flags it. The map is used only in onStartCommand, which runs on the main thread.
 */
package com.tk.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.tk.download.bean.ThreadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one DownloadTask per file name. Start it with ACTION_DOWNLOAD or ACTION_PAUSE and the
 * ThreadInfo in EXTRA_THREAD_INFO; progress comes back as DownloadTask's broadcasts.
 */
public class DownloadService extends Service {

    /**
     * Computed once when the class loads; files go in the download folder of external storage.
     */
    public static final String DOWNLOAD_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
    public static final String ACTION_DOWNLOAD = "com.tk.download.action.DOWNLOAD";
    public static final String ACTION_PAUSE = "com.tk.download.action.PAUSE";
    public static final String EXTRA_THREAD_INFO = "threadInfo";

    /**
     * Keyed by file name, so a second download intent for the same name replaces the stored task,
     * and a later pause reaches only the newest task.
     */
    private final Map<String, DownloadTask> mTasks = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra is ignored.
        ThreadInfo info = intent == null ? null : (ThreadInfo) intent.getSerializableExtra(EXTRA_THREAD_INFO);
        if (info != null) {
            if (ACTION_DOWNLOAD.equals(intent.getAction())) {
                // Creates the folder before the task runs; if it already exists, the call just
                // returns false.
                new File(DOWNLOAD_PATH).mkdirs();
                DownloadTask task = new DownloadTask(this, info);
                mTasks.put(info.getFileName(), task);
                // download() reads the database before it starts its own thread.
                new Thread(task::download).start();
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                // Removing the task on pause means a second pause finds nothing, and restarting
                // takes a new download intent, which builds a new task.
                DownloadTask task = mTasks.remove(info.getFileName());
                if (task != null) {
                    // The service only sets the flag and does not wait for the task's thread to
                    // stop.
                    task.isPause = true;
                }
            }
        }
        // If the system kills the process, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
