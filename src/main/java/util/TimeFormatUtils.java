package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the legacy screens. Timestamps are in milliseconds; durations in seconds.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** "yyyy-MM-dd" of a millisecond timestamp. */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /** "yyyy-MM-dd HH:mm" of a millisecond timestamp. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(timeMillis));
    }

    /** True when the timestamp falls on today's date (device time zone). */
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** Two-digit minutes and seconds of a duration in seconds: 125 gives {"02", "05"}. */
    public static String[] splitMinutesSeconds(long seconds) {
        long s = Math.max(0, seconds);
        return new String[]{
                String.format(Locale.US, "%02d", s / 60),
                String.format(Locale.US, "%02d", s % 60)
        };
    }

    /** "mm:ss" of a duration in seconds. */
    public static String formatSeconds(long seconds) {
        String[] parts = splitMinutesSeconds(seconds);
        return parts[0] + ":" + parts[1];
    }

    /** "HH:mm:ss" of a duration in seconds, or "mm:ss" under an hour. */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
        }
        return formatSeconds(s);
    }
}
