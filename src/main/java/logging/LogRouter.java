package logging;

import java.util.ArrayList;

import org.jetbrains.annotations.NonNls;

/**
 * A utility to route all log records to
 * several LogTree children
 */
public final class LogRouter {

    /**
     * Log a message with optional format args
     **/
    public static void log(@NonNls String message, Object... args) {
        // Forwards to every registered tree, in array order.
        broadcaster.log(message, args);
    }

    /**
     * Log a throwable
     **/
    public static void logError(Throwable t) {
        broadcaster.logError(t);
    }

    /** Abstract class where all loggers must extend **/
    public abstract static class LogTree {

        private final ThreadLocal<String> nextTag = new ThreadLocal<>();

        public abstract void log(String message, Object... args);
        public abstract void logError(Throwable t);
    }

    private static final LogTree[] EMPTY_LISTENERS = new LogTree[0];
    private static final ArrayList<LogTree> listenerList = new ArrayList<LogTree>();
    /**
     * Volatile, so the broadcaster reads the latest array without locking. With the empty default
     * array, logging does nothing.
     */
    static volatile LogTree[] listeners = EMPTY_LISTENERS;

    private static final LogTree broadcaster  = new LogTree() {

        @Override
        public void log(String message, Object... args) {
            // The array reference is read once per call, so a concurrent replacement doesn't
            // affect a loop already running.
            for (LogTree tree : listeners) {
                tree.log(message, args);
            }
        }

        @Override
        public void logError(Throwable t) {
            for (LogTree tree : listeners) {
                tree.logError(t);
            }
        }
    };

}
