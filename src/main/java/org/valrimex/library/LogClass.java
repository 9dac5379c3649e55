package org.valrimex.library;

import android.util.Log;

/**
 * Debug logging to Android's log, written only while debug logging (the debug_log setting) is on.
 */
public class LogClass {

    public static boolean isDebugLog = false;

    /** Set by DebugClass.init: prefixes each line with the calling thread's id. */
    static boolean logThreadId = false;

    public static void d(String tag, String message) {
        if (!isDebugLog)
            return;
        Log.d(tag, logThreadId ? "[" + Thread.currentThread().getId() + "] " + message : message);
    }

    public static void d(Class<?> cls, String message) {
        d(cls.getSimpleName(), message);
    }

    public static void d(Class<?> cls, String message, Throwable error) {
        d(cls.getSimpleName(), (message == null ? "" : message) + "\n" + Log.getStackTraceString(error));
    }
}
