/*
 * Tests TimeTools: splitting a millisecond countdown into comma-ended day, hour, minute and second
 * parts, checking whether a deadline falls within a number of whole days, and flagging expiry
 * dates less than 240 days away. It also parses date text to epoch millis as UTC+8, whatever the
 * device zone is.
 */
package com.alrovio.hb.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The countdown and date rules behind the flash-sale timers and the expiry colouring. */
@RunWith(RobolectricTestRunner.class)
public class TimeToolsTest {

    @Test
    public void countdownSplitsIntoDaysHoursMinutesSeconds() {
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, which is 1 day, 1 hour, 1 minute and 1
        // second.
        assertEquals("1,1,1,1,", TimeTools.formatDuring(90061000L));
        // One millisecond short of a day gives 23:59:59, so the leftover milliseconds are dropped,
        // not rounded up.
        assertEquals("0,23,59,59,", TimeTools.formatDuring(86399999L));
        // what the goods countdown (GoodsTimeView) reads: at least four parts
        assertEquals(4, TimeTools.formatDuring(0L).split(",").length);
    }

    @Test
    public void dayWindowCountsWholeDaysLeft() {
        long now = System.currentTimeMillis();
        // The extra minute keeps each deadline away from the edge of a whole day while the test
        // runs.
        assertTrue(TimeTools.isContrastDayTime(now + 2 * 86400000L + 60000, 3));
        assertFalse(TimeTools.isContrastDayTime(now + 3 * 86400000L + 60000, 3));
    }

    @Test
    public void goodsExpiringWithin240DaysAreFlagged() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        assertTrue(TimeTools.isGoodsSoon(f.format(new Date(System.currentTimeMillis() + 200 * 86400000L))));
        assertFalse(TimeTools.isGoodsSoon(f.format(new Date(System.currentTimeMillis() + 260 * 86400000L))));
        // Empty and unparseable dates both give false.
        assertFalse(TimeTools.isGoodsSoon(""));
        assertFalse(TimeTools.isGoodsSoon("not a date"));
    }

    @Test
    public void parsesChinaTimeWhateverTheDeviceZone() {
        // 2022-10-24 00:00 in UTC+8 is 2022-10-23 16:00 UTC
        assertEquals(1666540800000L, TimeTools.format2time("yyyy-MM-dd HH:mm", "2022-10-24 00:00"));
        // Text that does not match the pattern gives -1.
        assertEquals(-1L, TimeTools.format2time("yyyy-MM-dd", "x"));
    }
}
