/*
 * Configuration for the analytics service, built from either Android resources or a JSON object
 * and then adjustable through chainable setters that return this. loadValues fills every field:
 * some are read by key with a default, some are fixed, and the channel comes from the manifest
 * meta-data. TACAnalyticsService.start copies these fields into StatConfig, so setter changes made
 * after the service has started are not applied.
 */
package com.tencent.tac.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.tac.option.TACApplicationOptions;
import com.tencent.tac.option.TACServiceOptions;

import org.json.JSONObject;

public final class TACAnalyticsOptions extends TACServiceOptions {

    /**
     * 标记 AppKey
     */
    String appKey;

    /**
     * 设置 App 的 Channel
     */
    String channel;

    /**
     * 设置用户会话超时毫秒数
     */
    long sessionTimeoutMillis;

    /**
     * 设置发送报告的最大重试次数
     */
    int maxSendRetryCount;

    /**
     * 设置是否支持多进程并发
     */
    boolean multiProcess;

    /**
     * 是否适用 Wifi 环境下智能及时发送
     */
    boolean smartReporting;

    /**
     * 设置每一条事件的最大长度
     */
    long maxReportEventLength;

    /**
     * 设置发送报告的批量, 单位为条数
     */
    int minBatchReportCount;

    /**
     * 设置自动发送刷新时间间隔, 单位为毫秒
     */
    long sendPeriodMillis;

    /**
     * 是否启用 TLink 功能
     */
    boolean tlinkEnabled;

    /**
     * 设置数据发送策略, 可选值 TACAnalyticsStrategy 中的枚举
     */
    TACAnalyticsStrategy strategy;

    /**
     * 设置支持同时存在的 "正在计时的事件" 上限数量
     */
    int maxParallelTimingEvents;

    /**
     * 设置会话中最大的 Activity 记录数量, 默认为 0
     */
    int maxSessionStatReportCount;

    /**
     * 设置每天的最大会话上报次数, 默认为 100
     */
    int maxDaySessionNumbers;

    /**
     * 设置最多存储的 Event 记录数量, 默认为 500000
     */
    int maxStoreEventCount;

    /**
     * 是否自动监听页面切换事件
     */
    boolean autoTrackPageView;

    private TACAnalyticsOptions(@NonNull Context context, @NonNull Resources resources) {
        // "analytics" is the same name TACAnalyticsService.start passes to sub to find these
        // options.
        super("analytics");
        loadValues(context, resources, null);
    }

    private TACAnalyticsOptions(@NonNull Context context, @NonNull JSONObject jsonConfig) {
        super("analytics");
        loadValues(context, null, jsonConfig);
    }

    /**
     * Exactly one of resources and jsonConfig is non-null, depending on which constructor called;
     * each load call receives both, along with a key and a default.
     */
    private void loadValues(@NonNull Context context, @Nullable Resources resources, @Nullable JSONObject jsonConfig) {
        // The "enable" key, default true, sets auto start, which TACBootstrap checks before
        // starting the service.
        this.setAutoStart(loadBooleanValue(resources, jsonConfig, "enable", true));
        // The default of 30 * 1000 is 30,000 ms, a 30-second session timeout.
        this.sessionTimeoutMillis = loadLongValue(resources, jsonConfig, "sessionTimeoutMillis", 30 * 1000);
        this.multiProcess = loadBooleanValue(resources, jsonConfig, "multiProcess", true);
        this.smartReporting = loadBooleanValue(resources, jsonConfig, "smartReporting", false);
        this.minBatchReportCount = loadIntegerValue(resources, jsonConfig, "minBatchReportCount", 30);
        // The default of 180 * 60 * 1000 is 10,800,000 ms; TACAnalyticsService divides it by
        // 60,000 to get 180 minutes.
        this.sendPeriodMillis = loadLongValue(resources, jsonConfig, "sendPeriodMillis", 180 * 60 * 1000);
        // In a debuggable build the configured strategy is ignored and INSTANT is used.
        if (TACApplicationOptions.isDebuggable()) {
            this.strategy = TACAnalyticsStrategy.INSTANT;
        } else {
            // The configured number is an index into TACAnalyticsStrategy.values(), so it must lie
            // between 0 and the count of constants minus one; BATCH's position is the default.
            int strategyOrdinal = loadIntegerValue(resources, jsonConfig, "strategy", TACAnalyticsStrategy.BATCH.ordinal());
            this.strategy = TACAnalyticsStrategy.values()[strategyOrdinal];
        }
        this.appKey = loadStringValue(resources, jsonConfig, "appKey", null);
        this.channel = resolveChannel(context);
        // These limits are not read from configuration; each load sets them to fixed values.
        this.tlinkEnabled = false;
        this.autoTrackPageView = loadBooleanValue(resources, jsonConfig, "autoTrackPageView", true);
        this.maxSendRetryCount = 3;
        this.maxReportEventLength = 4096L;
        this.maxParallelTimingEvents = 4096;
        this.maxSessionStatReportCount = 0;
        this.maxDaySessionNumbers = 100;
        this.maxStoreEventCount = 500000;
    }

    @NonNull
    private String resolveChannel(@NonNull Context context) {
        String channel = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in from the manifest.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // A numeric value is kept as a number in the metadata, so it is read as its text.
                Object value = applicationInfo.metaData.get("com.tencent.tac.channel");
                channel = value != null ? value.toString() : null;
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing or empty meta-data value, or an unknown package name, gives the channel "TAC",
        // so this method never returns null.
        return "TAC";
    }

    @Nullable
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public TACAnalyticsOptions sessionTimeoutMillis(long sessionTimeoutMillis) {
        this.sessionTimeoutMillis = sessionTimeoutMillis;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions setChannel(String channel) {
        // Accepts null, in which case applyConfig skips setting the install channel.
        this.channel = channel;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions multiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions setAutoTrackPageViewEnabled(boolean autoTrackPageView) {
        this.autoTrackPageView = autoTrackPageView;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions setWifiInstantSendEnabled(boolean smartReporting) {
        this.smartReporting = smartReporting;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions minBatchReportCount(int minBatchReportCount) {
        this.minBatchReportCount = minBatchReportCount;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions sendPeriodMillis(long sendPeriodMillis) {
        this.sendPeriodMillis = sendPeriodMillis;
        return this;
    }

    @NonNull
    public TACAnalyticsOptions strategy(@NonNull TACAnalyticsStrategy strategy) {
        this.strategy = strategy;
        return this;
    }
}
