/*
 * Routes QCloudLogger output into BuglyLog so it is kept with crash logs; TACCrashService adds
 * this adapter only when console log upload is enabled.
 */
package com.tencent.tac.crash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.qcloud.core.logger.LogAdapter;

public class BuglyLogAdapter implements LogAdapter {
    /**
     * Accepts INFO and above, meaning INFO, WARN, ERROR and ASSERT; DEBUG and VERBOSE are filtered
     * out.
     */
    public boolean isLoggable(int priority, @Nullable String tag) {
        return priority >= Log.INFO;
    }

    public void log(int priority, @NonNull String tag, @NonNull String message, @Nullable Throwable tr) {
        switch (priority) {
            case Log.INFO:
                BuglyLog.i(tag, message);
                return;
            case Log.WARN:
                BuglyLog.w(tag, message);
                return;
            case Log.ERROR:
                // Only ERROR forwards the throwable; INFO and WARN drop it, and ASSERT falls to
                // default and is discarded.
                if (tr != null) {
                    BuglyLog.e(tag, message, tr);
                    return;
                } else {
                    BuglyLog.e(tag, message);
                    return;
                }
            default:
                return;
        }
    }
}
