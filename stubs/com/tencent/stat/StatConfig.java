// Stand-in for MTA analytics (com.tencent.stat): the settings StatService reports with. User properties reported
// through StatService.reportCustomProperty are kept in the app's preferences and read back here.
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

public class StatConfig {
    static String appKey;
    static String installChannel;
    static String customUserId;
    static boolean debug;
    static int sessionTimeoutMillis = 30000;
    static int maxBatchReportCount = 30;
    static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;
    static int maxSendRetryCount;
    static boolean concurrentProcess;
    static boolean smartReporting;
    static int maxReportEventLength;
    static int sendPeriodMinutes;
    static int maxParallelTimingEvents;
    static int maxSessionStatReportCount;
    static int maxDaySessionNumbers;
    static int maxStoreEventCount;
    static boolean tlink;
    static boolean autoMonitorActivityCycle;

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    public static void setSessionTimoutMillis(int millis) {
        sessionTimeoutMillis = millis;
    }

    public static void setMaxSendRetryCount(int count) {
        maxSendRetryCount = count;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setEnableSmartReporting(boolean enable) {
        smartReporting = enable;
    }

    public static void setMaxReportEventLength(int length) {
        maxReportEventLength = length;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setMaxBatchReportCount(int count) {
        maxBatchReportCount = count;
    }

    public static void setStatSendStrategy(StatReportStrategy sendStrategy) {
        strategy = sendStrategy;
    }

    public static void setMaxParallelTimmingEvents(int count) {
        maxParallelTimingEvents = count;
    }

    public static void setMaxSessionStatReportCount(int count) {
        maxSessionStatReportCount = count;
    }

    public static void setMaxDaySessionNumbers(int count) {
        maxDaySessionNumbers = count;
    }

    public static void setMaxStoreEventCount(int count) {
        maxStoreEventCount = count;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setTLinkStatus(boolean enable) {
        tlink = enable;
    }

    public static void setEnableAutoMonitorActivityCycle(boolean enable) {
        autoMonitorActivityCycle = enable;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }

    public static void invokeTBSSdkOnUiThread(Context context) {
        // the X5 (TBS) WebView kernel is not on this device: nothing to hook
    }

    public static String getCustomProperty(Context context, String key) {
        return getCustomProperty(context, key, null);
    }

    /**
     * In this stub the value comes from this app's preferences, as keepCustomProperties stored it.
     * MTA's getCustomProperty is different: it returns the online configuration parameters set for
     * the app in the MTA console.
     */
    public static String getCustomProperty(Context context, String key, String defaultValue) {
        return properties(context).getString(key, defaultValue);
    }

    static void keepCustomProperties(Context context, JSONObject values) {
        SharedPreferences.Editor editor = properties(context).edit();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, values.optString(key));
        }
        editor.apply();
    }

    private static SharedPreferences properties(Context context) {
        return context.getSharedPreferences("mta_custom_property", Context.MODE_PRIVATE);
    }
}
