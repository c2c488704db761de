/*
 * Exercises the date helper singleton by round-tripping one moment. A minute-precision date-time
 * string is parsed to a number, and that number is formatted back as a full timestamp, a year, a
 * month-day and an hour-minute. A weekday and a month-day are also derived from a bare date.
 */
package com.pelbelia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void datesAndTimestamps() {
        // 2024-03-09 falls on a Saturday.
        assertEquals("周六", DateUtils.INSTANCE.week("2024-03-09"));
        assertEquals("03-09", DateUtils.INSTANCE.monthDay("2024-03-09"));
        // The same value feeds every formatter below, so the round trip holds only if parsing and
        // formatting agree on unit and time zone.
        long seconds = DateUtils.INSTANCE.dataOne2("2024-03-09 12:30");
        assertEquals("2024-03-09 12:30:00", DateUtils.INSTANCE.timesOne(String.valueOf(seconds)));
        assertEquals("2024", DateUtils.INSTANCE.timesYear(seconds));
        assertEquals("03-09", DateUtils.INSTANCE.timesDay(seconds));
        assertEquals("12:30", DateUtils.INSTANCE.timesDay2(seconds));
        assertNull(DateUtils.INSTANCE.dataOne2("2024-03-09")); // no time of day: not parsed
    }
}
