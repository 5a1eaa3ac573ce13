// Stand-in for MTA analytics (com.tencent.stat): reports an event under its own app key, channel and version
// (see StatService for where reports go).
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatServiceImpl {
    public static void trackCustomKVEvent(Context context, String event, Properties properties, StatSpecifyReportedInfo info) {
        report(context, event, StatService.toJson(properties), info);
    }

    public static int trackCustomEvent(Context context, String event, StatSpecifyReportedInfo info, String... args) {
        report(context, event, null, info);
        return 0;
    }

    private static void report(Context context, String event, Object kv, StatSpecifyReportedInfo info) {
        StatService.report(context, "event", event, StatService.field("kv", kv, "sdkAppKey", info.appKey,
                "sdkChannel", info.installChannel, "sdkVersion", info.version));
        if (info.sendImmediately) {
            StatService.flushDataToDB(context);
        }
    }
}
