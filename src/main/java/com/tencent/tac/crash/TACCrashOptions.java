/*
 * Holds the crash service's settings, filled once from either Android resources or a JSON object
 * and then adjustable through chained public setters. The "crash" key passed to the parent matches
 * the key TACCrashService uses with applicationOptions.sub, which is how the service finds this
 * instance. TACCrashService reads the package-private getters inside startCrashReport, so setter
 * changes count only if made before that runs.
 */
package com.tencent.tac.crash;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.tac.option.TACServiceOptions;

import org.json.JSONObject;

public final class TACCrashOptions extends TACServiceOptions {
    private String appId;
    private boolean anrCrashMonitor;
    private TACCrashHandleCallback handleCallback;
    private boolean enableUserInfo;
    private boolean nativeCrashMonitor;
    private long reportDelay;
    private long sessionIntervalMills;
    private boolean uploadConsoleLogEnabled;
    private String crashRegularFilter;
    private String crashFilter;
    private boolean recordUserInfoOnceADay;

    /**
     * Both constructors are private and differ only in which source they hand to loadOptions; the
     * other source is passed as null.
     */
    private TACCrashOptions(@NonNull Context context, @NonNull Resources res) {
        super("crash");
        loadOptions(context, res, null);
    }

    private TACCrashOptions(@NonNull Context context, @NonNull JSONObject json) {
        super("crash");
        loadOptions(context, null, json);
    }

    /**
     * Reads each setting by its config key, with the last argument as the default handed to the
     * parent's loader. "enable" feeds the parent's auto-start flag; native and ANR monitoring
     * default on and console log upload defaults off.
     */
    private void loadOptions(@NonNull Context context, @Nullable Resources res, @Nullable JSONObject json) {
        setAutoStart(loadBooleanValue(res, json, "enable", true));
        this.appId = loadStringValue(res, json, "appId", null);
        this.reportDelay = loadLongValue(res, json, "reportDelay", 0L);
        this.nativeCrashMonitor = loadBooleanValue(res, json, "nativeCrash", true);
        this.anrCrashMonitor = loadBooleanValue(res, json, "ANRCrash", true);
        this.uploadConsoleLogEnabled = loadBooleanValue(res, json, "consolelogEnable", false);
        this.crashFilter = loadStringValue(res, json, "crashFilter", null);
        this.crashRegularFilter = loadStringValue(res, json, "crashRegularFilter", null);
        // These three are not read from configuration and have no setter, so every instance keeps
        // 0, false and true.
        this.sessionIntervalMills = 0;
        this.recordUserInfoOnceADay = false;
        this.enableUserInfo = true;
    }

    @Nullable
    String getAppId() {
        return this.appId;
    }

    long getSessionIntervalMills() {
        return this.sessionIntervalMills;
    }

    @Nullable
    String getCrashFilter() {
        return this.crashFilter;
    }

    boolean isEnableUserInfo() {
        return this.enableUserInfo;
    }

    @Nullable
    String getCrashRegularFilter() {
        return this.crashRegularFilter;
    }

    boolean isUploadConsoleLogEnabled() {
        return this.uploadConsoleLogEnabled;
    }

    /**
     * Enabling this makes TACCrashService register BuglyLogAdapter at start, copying
     * INFO-and-above QCloudLogger output into crash logs.
     */
    @NonNull
    public TACCrashOptions setUploadConsoleLogEnabled(boolean enable) {
        this.uploadConsoleLogEnabled = enable;
        return this;
    }

    boolean isRecordUserInfoOnceADay() {
        return this.recordUserInfoOnceADay;
    }

    public long getReportDelay() {
        return this.reportDelay;
    }

    @Nullable
    public TACCrashHandleCallback getHandleCallback() {
        return this.handleCallback;
    }

    public boolean isAnrCrashMonitor() {
        return this.anrCrashMonitor;
    }

    public boolean isNativeCrashMonitor() {
        return this.nativeCrashMonitor;
    }

    @NonNull
    public TACCrashOptions setReportDelay(long delay) {
        this.reportDelay = delay;
        return this;
    }

    /**
     * Read once at start; if no callback is set, no crash handler is registered on the strategy.
     */
    @NonNull
    public TACCrashOptions setHandleCallback(@NonNull TACCrashHandleCallback callback) {
        this.handleCallback = callback;
        return this;
    }

    @NonNull
    public TACCrashOptions enableNativeCrashMonitor(boolean enable) {
        this.nativeCrashMonitor = enable;
        return this;
    }

    @NonNull
    public TACCrashOptions enableANRCrashMonitor(boolean enable) {
        this.anrCrashMonitor = enable;
        return this;
    }
}
