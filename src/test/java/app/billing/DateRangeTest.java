/*
 * Checks the start and end dates that DateRange yields for each rangeType, comparing them with
 * local-midnight boundaries built with Calendar.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import org.junit.Test;

public class DateRangeTest {
    /**
     * Local midnight daysBack days before today; e.g. 1 gives the start of yesterday.
     */
    private static Date dayStart(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void eachRangeTypeGivesItsWindow() {
        DateRange range = new DateRange();
        long now = System.currentTimeMillis();
        long recent = range.getStartDate().getTime();
        // A fresh DateRange starts 24 hours before now; the 5 second slack covers the time that
        // passes between the two clock reads.
        assertTrue(Math.abs(now - 86_400_000L - recent) < 5_000);

        range.rangeType = "today";
        assertEquals(dayStart(0), range.getStartDate());
        range.rangeType = "yesterday";
        assertEquals(dayStart(1), range.getStartDate());
        assertEquals(dayStart(0), range.getEndDate());
        range.rangeType = "this_week";
        assertEquals(dayStart(7), range.getStartDate());
        // The week's end is not a midnight, but it reaches at least the moment the test started.
        assertTrue(range.getEndDate().getTime() >= now);

        range.rangeType = "custom_range";
        range.customStart = dayStart(3);
        range.customEnd = dayStart(2);
        assertEquals(dayStart(3), range.getStartDate());
        assertEquals(dayStart(2), range.getEndDate());
        assertTrue(range.formatRange().contains(" - "));
    }
}
