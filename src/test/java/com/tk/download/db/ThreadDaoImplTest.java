/*
 * Runs ThreadDaoImpl against the Robolectric application's database. The first test inserts three
 * rows and follows them through the queries, a state update and a delete. The second updates one
 * row from a writer thread while the test thread keeps listing. The writer keeps any failure so
 * the test thread can assert on it after join.
 */
package com.tk.download.db;

import static org.junit.Assert.*;

import com.tk.download.bean.ThreadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadDaoImplTest {

    /**
     * Every row gets id 1, length 300 and type 2001, so rows differ only by url, file name and
     * state; extraInfo carries the name so that a dropped column shows up.
     */
    private static ThreadInfo row(String name, int state) {
        ThreadInfo info = new ThreadInfo();
        info.setId(1);
        info.setUrl("http://h/" + name);
        info.setFileLength(300);
        info.setState(state);
        info.setFileName(name);
        info.setType(2001);
        info.setExtraInfo("{\"descText\":\"" + name + "\"}");
        return info;
    }

    private static String names(List<ThreadInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (ThreadInfo t : list) sb.append(t.getFileName()).append(' ');
        // Joins file names with single spaces; rows c, b, a give "c b a".
        return sb.toString().trim();
    }

    @Test
    public void queriesKeepRowsNewestFirst() {
        ThreadDaoImpl dao = new ThreadDaoImpl(RuntimeEnvironment.getApplication());
        dao.insertThread(row("a", 1));
        dao.insertThread(row("b", 2));
        dao.insertThread(row("c", 1));
        // Lists come back newest insert first.
        assertEquals("c b a", names(dao.getAllThreads()));
        // Only rows in state 1 are listed here: b in state 2 is left out, and a drops out too once
        // it reaches state 3.
        assertEquals("c a", names(dao.getAllContinueThreads()));
        // All three rows count while in states 1 and 2, and the count drops to 2 once a reaches
        // state 3.
        assertEquals(3, dao.getOnDownNum());
        assertTrue(dao.isExists("http://h/a", 1, "a"));
        // Matching uses url, id and file name together, so the same url and name with id 2 are not
        // found.
        assertFalse(dao.isExists("http://h/a", 2, "a"));

        // Only the state changes; length, type and extraInfo stay as inserted.
        dao.updateThread("http://h/a", 1, "a", 3);
        ThreadInfo a = dao.getThreadsByUrl("http://h/a");
        assertEquals(3, a.getState());
        assertEquals(300, a.getFileLength());
        assertEquals(2001, a.getType());
        assertEquals("{\"descText\":\"a\"}", a.getExtraInfo());
        assertEquals(2, dao.getOnDownNum());
        assertEquals("c", names(dao.getAllContinueThreads()));

        dao.deleteThread("http://h/b", 1, "b");
        // Lookups by name or url that find nothing give null.
        assertNull(dao.getThreadsByFileName("b"));
        assertNull(dao.getThreadsByUrl("http://h/none"));
        assertEquals("c a", names(dao.getAllThreads()));
    }

    /** Each call closes the shared database: the lists wait for a write on another thread to end. */
    @Test
    public void listsReadWhileAnotherThreadWrites() throws Exception {
        ThreadDaoImpl dao = new ThreadDaoImpl(RuntimeEnvironment.getApplication());
        dao.insertThread(row("a", 1));
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The writer flips row a between states 1 and 2 500 times. An assert failing in this
        // thread would not fail the test, so any throwable is kept for the check after join.
        Thread writer = new Thread(() -> {
            try {
                for (int i = 0; i < 500; i++) dao.updateThread("http://h/a", 1, "a", 1 + i % 2);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        writer.start();
        for (int i = 0; i < 500; i++) {
            // The single row must stay visible in every listing while writes run.
            assertEquals(1, dao.getAllThreads().size());
            dao.getAllContinueThreads();
        }
        writer.join();
        assertNull(failure.get());
    }
}
