// Stand-in for Tencent IM SDK 3.x (not served): the SDK's start settings. Only the app id matters here: the
// in-process IM writes no logs and sends no crash reports.
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int appId;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }
}
