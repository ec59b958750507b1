// Stand-in for the DevUtils library class dev.utils.common.DateUtils (io.github.afkt:DevJava,
// not served by Maven Central here): called members only. Failures give null or -1, as there.
package dev.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long[] UNITS = {86400000L, 3600000L, 60000L, 1000L, 1L};

    /**
     * millis formatted with pattern, or null for -1 or a bad pattern.
     */
    public static String formatTime(final long millis, final String pattern) {
        if (millis == -1L || pattern == null) return null;
        try {
            return new SimpleDateFormat(pattern).format(new Date(millis));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String formatDate(final Date date, final String pattern) {
        return date == null ? null : formatTime(date.getTime(), pattern);
    }

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateNow() {
        return formatTime(System.currentTimeMillis(), DEFAULT_PATTERN);
    }

    public static Date parseDate(final String time, final String pattern) {
        long millis = parse(time, pattern);
        return millis == -1L ? null : new Date(millis);
    }

    /**
     * time (read with pattern) minus now, in milliseconds; -1 when time cannot be read.
     */
    public static long getTimeDiffByCurrent(final String time, final String pattern) {
        long millis = parse(time, pattern);
        return millis == -1L ? -1L : millis - System.currentTimeMillis();
    }

    /**
     * time read with timePattern and written again with pattern, or null when it cannot be read.
     */
    public static String parseString(final String time, final String timePattern, final String pattern) {
        if (time == null || timePattern == null || pattern == null) return null;
        long millis = parse(time, timePattern);
        return formatTime(millis, pattern);
    }

    /**
     * {days, hours, minutes, seconds, milliseconds} of millis; all zero when millis is not
     * positive.
     */
    public static int[] millisToTimeArrays(final long millis) {
        int[] result = new int[UNITS.length];
        if (millis > 0) {
            long rest = millis;
            for (int i = 0; i < UNITS.length; i++) {
                result[i] = (int) (rest / UNITS[i]);
                rest %= UNITS[i];
            }
        }
        return result;
    }

    /**
     * seconds as HH:mm:ss, or null when it is a day or longer.
     */
    public static String timeConvertBySecond(final long seconds) {
        int[] result = millisToTimeArrays(seconds * 1000L);
        if (result[0] > 0) return null;
        return String.format("%02d:%02d:%02d", result[1], result[2], result[3]);
    }

    private static long parse(final String time, final String pattern) {
        if (time == null || pattern == null) return -1L;
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return -1L;
        }
    }
}
