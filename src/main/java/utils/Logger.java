package utils;

import android.util.Log;

/**
 * Debug logging to logcat. Calls without a tag use the simple name of the calling class;
 * {@link #trace()} logs the calling method.
 */
public final class Logger {

    private Logger() {
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] caller(), [1] the Logger method, [2] its caller
        return stack.length > 2 ? stack[2] : stack[stack.length - 1];
    }

    private static String tagOf(StackTraceElement element) {
        String name = element.getClassName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : name;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void log(String msg) {
        Log.d(tagOf(caller()), text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void d(String msg) {
        Log.d(tagOf(caller()), text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String msg) {
        Log.d(tagOf(caller()), text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String msg) {
        Log.e(tagOf(caller()), text(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    /** Logs the class and method that called it. */
    public static void trace() {
        StackTraceElement at = caller();
        Log.d(tagOf(at), at.getMethodName() + " (" + at.getFileName() + ":" + at.getLineNumber() + ")");
    }

    /** Logs that the calling component's service connection was established. */
    public static void logConnected() {
        StackTraceElement at = caller();
        Log.d(tagOf(at), "service connected in " + at.getMethodName());
    }
}
