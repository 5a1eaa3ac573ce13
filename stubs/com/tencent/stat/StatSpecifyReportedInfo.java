// Stand-in for MTA analytics (com.tencent.stat): the app key, channel and version one report is sent under.
package com.tencent.stat;

public class StatSpecifyReportedInfo {
    String appKey;
    String installChannel;
    String version;
    boolean sendImmediately;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }
}
