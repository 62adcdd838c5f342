/*
 * These static helpers send tagged messages to BuglyLog at warning, error, info and debug level,
 * and drop null or empty messages. markTime and logElapsed work as a pair around the shared,
 * lazily created timers map. markTime stores the current time under a tag, and logElapsed takes it
 * back out and prints the elapsed milliseconds to the platform log. Because only markTime creates
 * the map, markTime must run at least once before logElapsed.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;

import java.util.HashMap;

public class AppLogger {

    public static int logLevel;

    private static HashMap<String, Long> timers;

    public static void logWarning(String tag, String message) {
        // TextUtils.isEmpty treats null and "" alike, so neither value reaches BuglyLog.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BuglyLog.w(tag, message);
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BuglyLog.e(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BuglyLog.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BuglyLog.d(tag, message);
    }

    public static void logTrace(String message) {
    }

    public static void logNotice(String message) {
    }

    public static void logThread(String message) {
        String threadName = Thread.currentThread().getName();
        // A null thread name is written as the text null.
        BuglyLog.i("hsing_jni", message + ", thread name :" + (threadName != null ? threadName : "null") + ", thread id : " + Thread.currentThread().getId());
    }

    public static void markTime(String tag) {
        if (timers == null) {
            timers = new HashMap<>();
        }
        long timeMillis = System.currentTimeMillis();
        // Marking the same tag again overwrites the earlier start time, so only the latest mark
        // counts.
        timers.put(tag, timeMillis);
    }

    public static void logElapsed(String tag) {
        // remove makes each mark usable once, so a second logElapsed for the same tag takes the
        // else branch.
        Long startTime = timers.remove(tag);
        if (startTime != null) {
            Log.i("TEST", "time " + tag + " --> " + (System.currentTimeMillis() - startTime));
        } else {
            // With no mark, the raw current time in milliseconds is printed instead of a duration.
            Log.i("TEST", "time " + tag + " --> " + System.currentTimeMillis());
        }
    }
}
