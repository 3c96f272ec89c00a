/*
 * Drives DownloadService and DownloadTask against a Loopback server that serves 100 000 seeded
 * random bytes. It watches the file under DOWNLOAD_PATH, the row ThreadDaoImpl keeps for it, and
 * the broadcasts the task sends. The gate holds a fresh download halfway, so a pause lands
 * mid-transfer and the resume must ask for the rest with a Range header. Tests send intents
 * through onStartCommand or run DownloadTask on a row inserted first; where the info carries no
 * url or length, the stored row supplies them.
 */
package com.tk.download.service;

import static org.junit.Assert.*;

import android.content.*;

import com.pelvilin.scriptkillbusiness.ScreenTestBase;
import com.tk.download.bean.ThreadInfo;
import com.tk.download.db.ThreadDaoImpl;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import wss.www.ycode.cn.rxandroidlib.Loopback;

public class DownloadTaskTest extends ScreenTestBase {
    /**
     * 100 000 bytes, filled from Random(7) in setUp, so every run serves the same content.
     */
    private final byte[] content = new byte[100000];
    /**
     * Stays shut until a test or tearDown opens it; each response that starts from byte 0 waits on
     * it.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Copy-on-write, so the receiver can add entries while a test thread reads them in sent().
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    private Loopback server;
    private DownloadService service;
    private ThreadDaoImpl dao;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(content);
        dao = new ThreadDaoImpl(app());
        service = Robolectric.buildService(DownloadService.class).create().get();
        // Only these three actions are recorded; a finished download shows as an update whose
        // finished extra is 100.
        IntentFilter filter = new IntentFilter("ACTION_START");
        filter.addAction("ACTION_UPDATA");
        filter.addAction("ACTION_ERRO");
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // a download from 0 stops halfway until the gate opens; a resumed one pauses 400 ms (> the 300 ms progress step)
        server = new Loopback((ex, body) -> {
            // A path ending in missing gets a 404 with no body.
            if (ex.getRequestURI().getPath().endsWith("missing")) {
                Loopback.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (ex.getRequestURI().getPath().endsWith("whole")) { // a server that ignores Range
                Loopback.send(ex, 200, "application/octet-stream", content);
                return;
            }
            // Range must look like bytes=N-: substring(6, length - 1) strips the "bytes=" prefix
            // and the trailing dash, so bytes=50000- gives 50000.
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            // From byte 0 the first write is half the content, 50 000 bytes; a resume writes 10
            // 000 bytes first and the rest after its pause.
            int part = from == 0 ? content.length / 2 : 10000;
            // Declares the remaining length, with 200 for a fresh start and 206 for a resume.
            ex.sendResponseHeaders(from == 0 ? 200 : 206, content.length - from);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(content, from, part);
                os.flush();
                if (from == 0) gate.await(10, TimeUnit.SECONDS);
                else Thread.sleep(400);
                os.write(content, from + part, content.length - from - part);
            }
        });
    }

    @After
    public void tearDown() {
        // Opens the gate so that a handler still blocked can finish before the server stops.
        gate.countDown();
        server.stop();
    }

    private ThreadInfo info(String name, String url, int length) {
        ThreadInfo info = new ThreadInfo();
        info.setId(1);
        info.setUrl(url);
        info.setFileLength(length);
        info.setState(1);
        info.setFileName(name);
        info.setType(1001);
        return info;
    }

    private void command(String action, ThreadInfo info) {
        // Calls onStartCommand directly, with the info as the extra, flags 0 and start id 1.
        service.onStartCommand(new Intent(action).putExtra(DownloadService.EXTRA_THREAD_INFO, info), 0, 1);
    }

    /** The broadcasts received, an update as its percent: "ACTION_START 100". */
    private String sent() {
        StringBuilder sb = new StringBuilder();
        for (Intent i : broadcasts) {
            // An update shows its finished extra instead of its action, so a start, one update and
            // a finish read "ACTION_START 37 100".
            sb.append(sb.length() > 0 ? " " : "").append(i.getAction().equals("ACTION_UPDATA") ? i.getStringExtra("finished") : i.getAction());
        }
        return sb.toString();
    }

    @Test
    public void downloadPausesAndResumesWithRangeFromStoredRow() throws Exception {
        File file = new File(DownloadService.DOWNLOAD_PATH, "v.mp4");
        command(DownloadService.ACTION_DOWNLOAD, info("v.mp4", server.url() + "v.mp4", content.length));
        // Waits until the gate holds the response after its first half.
        waitFor("first half", () -> file.length() >= content.length / 2);
        // A pause needs only the file name, so url and length are left empty.
        command(DownloadService.ACTION_PAUSE, info("v.mp4", null, 0));
        // Opening the gate lets the first response finish. The paused task must still stop, store
        // state 2 and leave the file short.
        gate.countDown();
        waitFor("paused row", () -> dao.getThreadsByFileName("v.mp4").getState() == 2);
        long kept = file.length();
        assertTrue(kept < content.length);
        // The first request asks for everything from byte 0.
        assertEquals("bytes=0-", server.headers.get(0).getFirst("Range"));

        // The resume passes no url or length. They come from the row stored by the first download,
        // and Range starts at the number of bytes already kept.
        command(DownloadService.ACTION_DOWNLOAD, info("v.mp4", null, 0));
        // A finished file is handed to the media scanner, so this wait marks the end of the
        // download.
        waitFor("gallery update", () -> ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        idle();
        assertEquals("bytes=" + kept + "-", server.headers.get(1).getFirst("Range"));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // State 3 marks a finished row.
        assertEquals(3, dao.getThreadsByFileName("v.mp4").getState());
        assertEquals("v.mp4", broadcasts.get(0).getStringExtra("fileName"));
        // the task reuses one Intent for its updates, so under Robolectric each one shows the last percent
        assertTrue(sent(), sent().matches("ACTION_START( [0-9]+)+ 100"));
    }

    @Test
    public void resumeFromAServerIgnoringTheRangeStartsOver() throws Exception {
        File file = new File(DownloadService.DOWNLOAD_PATH, "w.mp4");
        file.getParentFile().mkdirs();
        // Leaves a 1000-byte partial file, so the task asks for bytes=1000-. The whole path
        // answers 200 with all the bytes, and the file must be rewritten from the start; appended,
        // it would come to 101 000 bytes.
        Files.write(file.toPath(), Arrays.copyOf(content, 1000));
        dao.insertThread(info("w.mp4", server.url() + "whole", content.length));
        // Runs the task directly, so the row inserted above is the only source of the url and
        // length.
        new DownloadTask(app(), info("w.mp4", null, 0)).download();
        waitFor("gallery update", () -> ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertEquals("bytes=1000-", server.headers.get(0).getFirst("Range"));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedOrFinishedDownloadsReportWithoutRefetching() throws Exception {
        // A 404 gives a start and an error broadcast, and leaves the row paused at state 2.
        command(DownloadService.ACTION_DOWNLOAD, info("m.mp3", server.url() + "missing", 10));
        waitFor("error", () -> sent().equals("ACTION_START ACTION_ERRO"));
        assertEquals(2, dao.getThreadsByFileName("m.mp3").getState());

        // A 5-byte a.apk already matches the length of 5 stored in the row below.
        try (RandomAccessFile done = new RandomAccessFile(new File(DownloadService.DOWNLOAD_PATH, "a.apk"), "rw")) {
            done.setLength(5);
        }
        dao.insertThread(info("a.apk", server.url() + "a.apk", 5));
        // The task sees the file is complete: it reports 100 and marks state 3 without a request,
        // so the server still holds only the 404 request.
        new DownloadTask(app(), info("a.apk", null, 0)).download();
        // Broadcasts pile up across both parts, so the apk's update follows the earlier error.
        waitFor("finished", () -> sent().endsWith("ERRO 100"));
        assertEquals(1, server.headers.size());
        assertEquals(3, dao.getThreadsByFileName("a.apk").getState());
    }
}
