/*
 * Turns a named range type into start and end Dates in the device's default time zone, or returns
 * the custom dates for "custom_range". rangeType starts as "recent" and is compared with equals,
 * so it must not be null.
 */
package app.billing;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateRange {
    public Date customStart;
    public Date customEnd;
    public String rangeType;

    public DateRange() {
        this.rangeType = "recent";
    }

    /**
     * Moves back n calendar days from now and truncates to local midnight; at 15:30, n = 1 gives
     * yesterday at 00:00.
     */
    public static Date daysAgo(final int n) {
        final Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -n);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }

    public static Date startOfDay(final Date time) {
        final Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }

    public final Date getStartDate() {
        if (this.rangeType.equals("custom_range")) {
            return this.customStart;
        }
        switch (this.rangeType) {
            case "this_week": {
                // Midnight seven days back, so the range covers today plus the seven previous
                // days.
                return daysAgo(7);
            }
            case "today": {
                return daysAgo(0);
            }
            case "recent": {
                // Unlike the other cases this keeps the current time of day, giving exactly one
                // calendar day back.
                final Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH, -1);
                return instance.getTime();
            }
            case "yesterday": {
                return daysAgo(1);
            }
            default: {
                // An unlisted type starts now, and getEndDate also returns now, so the range is
                // empty.
                return new Date();
            }
        }
    }

    /**
     * Formats only the custom dates, whatever rangeType is, so both must be set.
     */
    public final String formatRange() {
        final DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(this.customStart) + " - " + dateFormat.format(this.customEnd);
    }

    public final Date getEndDate() {
        if (this.rangeType.equals("custom_range")) {
            return this.customEnd;
        }
        // Yesterday ends at today's midnight; every other non-custom range ends now.
        if (this.rangeType.equals("yesterday")) {
            return daysAgo(0);
        }
        return new Date();
    }
}
