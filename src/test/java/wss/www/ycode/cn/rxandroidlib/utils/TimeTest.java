/*
 * Checks Time's date helpers and their fallbacks: a string that fails to parse gives an empty
 * string or 0 rather than an exception.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    @Test
    public void dateRules() {
        // Three days back from today counts as 3 days.
        assertEquals(3, Time.getDaySub(Time.plusDay(-3, Time.getNowYMD())));
        // The leap day plus one rolls over into March.
        assertEquals("2024-03-01", Time.plusDay(1, "2024-02-29"));
        assertEquals("", Time.plusDay(1, "bad"));
        // A future time gives 1 and a past time gives 3.
        assertEquals(1, Time.getTimeCompareSize("2999-01-01 00:00"));
        assertEquals(3, Time.getTimeCompareSize("2000-01-01 00:00"));
        assertEquals(0, Time.getTimeCompareSize("bad"));
        assertEquals("2024-03", Time.getYM("20240305101010"));
        assertEquals("2024/03/05", Time.changeSingDateToFormatString("2024-03-05", "yyyy-MM-dd", "yyyy/MM/dd"));
        assertEquals("", Time.changeSingDateToFormatString("x", "yyyy-MM-dd", "yyyy/MM/dd"));
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + "", Time.getLastDayOfThisMonth("d"));
        String left = Time.compareSecond(Time.getNowYMDHMSDate(new java.util.Date(System.currentTimeMillis() - 100000)));
        // The countdown runs from 30 minutes: 1800 − 100 s leaves 1700 s, which is 28:20, and
        // 28:19 allows for a second ticking over.
        assertTrue(left, left.equals("28:20") || left.equals("28:19"));
        // A future time has no countdown and gives empty text.
        assertEquals("", Time.compareSecond("2999-01-01 00:00:00"));
        assertEquals("", Time.compareSecond("bad"));
    }
}
