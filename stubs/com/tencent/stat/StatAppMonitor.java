// Stand-in for MTA analytics (com.tencent.stat): one network call's metrics, reported by StatService.
package com.tencent.stat;

/**
 * Setters only store values; sampling starts at 1, the rest at zero.
 */
public class StatAppMonitor {
    final String name;
    long millisecondsConsume;
    long reqSize;
    long respSize;
    int resultType;
    int returnCode;
    int sampling = 1;

    public StatAppMonitor(String name) {
        this.name = name;
    }

    public void setMillisecondsConsume(long millis) {
        millisecondsConsume = millis;
    }

    public void setReqSize(long size) {
        reqSize = size;
    }

    public void setRespSize(long size) {
        respSize = size;
    }

    public void setResultType(int type) {
        resultType = type;
    }

    public void setReturnCode(int code) {
        returnCode = code;
    }

    public void setSampling(int sample) {
        sampling = sample;
    }
}
