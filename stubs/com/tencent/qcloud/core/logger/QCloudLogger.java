// Stand-in for QCloud core's logger (com.tencent.qcloud.core.logger): formats a line, writes it to logcat and hands
// it to every added adapter that takes its priority.
package com.tencent.qcloud.core.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each level method calls log, which formats only when arguments are given, so a lone format
 * containing % passes through unchanged.
 */
public final class QCloudLogger {
    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    private QCloudLogger() {
    }

    public static void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    private static void log(int priority, String tag, String format, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        Log.println(priority, tag, message);
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message, null);
            }
        }
    }
}
