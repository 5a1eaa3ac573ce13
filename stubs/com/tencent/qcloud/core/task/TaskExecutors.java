// Stand-in for QCloud core's task executors (com.tencent.qcloud.core.task): a pool for commands, the main thread.
package com.tencent.qcloud.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Commands run two at once, others queue unbounded; idle pool threads end after 30 seconds.
 */
public final class TaskExecutors {
    public static final ThreadPoolExecutor COMMAND_EXECUTOR =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    static {
        COMMAND_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private TaskExecutors() {
    }
}
