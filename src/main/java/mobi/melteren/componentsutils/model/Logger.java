package mobi.melteren.componentsutils.model;

import android.util.Log;

/**
 * The program's log: messages, errors and caught exceptions, under one tag.
 */
public final class Logger {
    public static final String TAG = "Melteren";
    /**
     * Uncaught exceptions go to the crash reporter.
     */
    public static boolean crashHandlingEnabled = true;
    /**
     * Crash reports are sent to the report service.
     */
    public static boolean reportingEnabled = true;
    /**
     * The call library keeps its own log files.
     */
    public static boolean logCollection = false;

    private static final Logger instance = new Logger();

    /**
     * The kinds of report; the lower-case constants are their 1-based numbers.
     */
    public enum ReportLevel {
        BUG, ERROR, INFO;

        public static final int bug = 1;
        public static final int error = 2;
        public static final int info = 3;
    }

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void f(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logError(Throwable throwable) {
        error(throwable);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void logException(String message, Throwable throwable) {
        error(message, throwable);
    }
}
