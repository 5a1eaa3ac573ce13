/*
 * Sends fixed lifecycle events and caller-defined events to the stat library, all tagged with one
 * shared StatSpecifyReportedInfo that the static block fills once. The named helpers build a
 * Properties map where they need one and all funnel into trackEvent, which picks the key-value or
 * the plain event call.
 */
package com.tencent.tac;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.util.Properties;

/**
 * 功能实现者可通过此类来自定义打点，TACKit 默认在 Configure App 和每个 Service 启动后会发送打点 <br>
 * 1, TACApplication 的每次启动都会送一个 "app_launched"  <br>
 * 2, 加载配置后发送 "config_loaded" <br>
 * 3, 每个服务启动之后会发送一个 "service_active" <br>
 * 
 */

public class TACAppTracker {

    /**
     * One report descriptor is shared by every call, so its app key, channel and version apply to
     * all events sent from this class.
     */
    private static StatSpecifyReportedInfo reportInfo = new StatSpecifyReportedInfo();
    static  {
        reportInfo.setAppKey("YOUR_MTA_APP_KEY");
        reportInfo.setInstallChannel("TAC_SDK");
        reportInfo.setVersion("1.3.1");
        // Events sent with this descriptor ask for immediate sending rather than batching.
        reportInfo.setSendImmediately(true);
    }

    public static void onAppLaunched(@NonNull Context context) {
        trackEvent(context, "app_launched", null);
    }

    public static void onConfigLoaded(@NonNull Context context, boolean loadByXmlConfig) {
        Properties properties = new Properties();
        properties.put("from", loadByXmlConfig ? "xml" : "json");
        trackEvent(context, "config_loaded", properties);
    }

    /**
     * Before TACApplication is configured there is no app context, so the event is dropped without
     * an error.
     */
    public static void trackServiceActive(@NonNull String serviceName) {
        Context context = TACApplication.getAppContext();
        if (context != null) {
            trackServiceActive(context, serviceName);
        }
    }

    public static void trackServiceActive(@NonNull Context context, @NonNull String serviceName) {
        Properties properties = new Properties();
        properties.put("name", serviceName);
        trackEvent(context, "service_active", properties);
    }

    public static void trackEvent(@NonNull Context context, @NonNull String eventName, @Nullable Properties properties) {
        // A non-null map, even an empty one, goes out as a key-value event; only null uses the
        // plain event call.
        if (properties != null) {
            StatServiceImpl.trackCustomKVEvent(context, eventName, properties, reportInfo);
        } else {
            StatServiceImpl.trackCustomEvent(context, eventName, reportInfo);
        }
    }
}
