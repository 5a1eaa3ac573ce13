// Stand-in for QCloud core's logger (com.tencent.qcloud.core.logger): a sink that QCloudLogger hands its lines to.
package com.tencent.qcloud.core.logger;

public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message, Throwable tr);
}
