package org.valrimex.library;

import android.content.Context;

/**
 * Sets how a component logs: with LOG_THREAD_ID each log line carries the thread's id.
 */
public class DebugClass {

    public static final int DEFAULT_MODE = 0;
    public static final int LOG_THREAD_ID = 1;

    public static void init(Context context, int mode) {
        LogClass.logThreadId = mode == LOG_THREAD_ID;
    }
}
