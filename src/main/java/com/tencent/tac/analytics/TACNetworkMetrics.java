/*
 * Collects timing, size and result figures for one named network call by forwarding each value
 * into a StatAppMonitor created in the constructor. Every setter returns this, so a caller can
 * chain calls, for example
 * setMillisecondsConsume(120).setReqSize(512).setResultType(SUCCESS_RESULT_TYPE), and package code
 * then takes the filled monitor from getMonitor.
 */
package com.tencent.tac.analytics;

import android.support.annotation.NonNull;

import com.tencent.stat.StatAppMonitor;

public class TACNetworkMetrics {
    /**
     * Result codes named to pair with setResultType, which forwards any int unchecked, these
     * included.
     */
    public static final int FAILURE_RESULT_TYPE = 1;
    public static final int LOGIC_FAILURE_RESULT_TYPE = 2;
    public static final int SUCCESS_RESULT_TYPE = 0;
    private StatAppMonitor monitor;

    public TACNetworkMetrics(@NonNull String name) {
        this.monitor = new StatAppMonitor(name);
    }

    @NonNull
    StatAppMonitor getMonitor() {
        return this.monitor;
    }

    @NonNull
    public TACNetworkMetrics setMillisecondsConsume(long time) {
        this.monitor.setMillisecondsConsume(time);
        return this;
    }

    @NonNull
    public TACNetworkMetrics setReqSize(long reqSize) {
        this.monitor.setReqSize(reqSize);
        return this;
    }

    @NonNull
    public TACNetworkMetrics setRespSize(long respSize) {
        this.monitor.setRespSize(respSize);
        return this;
    }

    @NonNull
    public TACNetworkMetrics setResultType(int resultType) {
        this.monitor.setResultType(resultType);
        return this;
    }

    @NonNull
    public TACNetworkMetrics setReturnCode(int code) {
        this.monitor.setReturnCode(code);
        return this;
    }

    @NonNull
    public TACNetworkMetrics setSampling(int sample) {
        this.monitor.setSampling(sample);
        return this;
    }
}
