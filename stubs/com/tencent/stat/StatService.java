// Stand-in for MTA analytics (com.tencent.stat): records events, pages, sessions, network metrics and user properties
// on the device. There is no MTA server here: a report goes to the file mta_events.log in the app's files folder,
// one JSON object a line. Reports wait in memory until the send strategy lets them go (INSTANT: at once; otherwise
// when StatConfig's batch count is reached), or until commitEvents / flushDataToDB.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StatService {
    private static final List<JSONObject> pending = new ArrayList<>();
    private static final Map<String, Long> started = new HashMap<>();
    private static int session;
    private static long lastActivity;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("appKey is empty");
        }
        StatConfig.setAppKey(context, appKey);
        startNewSession(context);
        return true;
    }

    public static void setContext(Context context) {
        // every call here brings its own context; nothing to keep
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                trackBeginPage(activity, activity.getClass().getName());
            }

            public void onActivityPaused(Activity activity) {
                trackEndPage(activity, activity.getClass().getName());
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized void startNewSession(Context context) {
        session++;
        lastActivity = System.currentTimeMillis();
        report(context, "session", null, null);
    }

    public static void trackBeginPage(Context context, String page) {
        begin("page:" + page);
    }

    public static void trackEndPage(Context context, String page) {
        report(context, "page", page, field("duration", end("page:" + page)));
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        report(context, "event", event, field("kv", toJson(properties)));
    }

    public static int trackCustomEvent(Context context, String event, String... args) {
        report(context, "event", event, field("args", args == null ? null : new JSONArray(Arrays.asList(args))));
        return 0;
    }

    public static int trackCustomBeginKVEvent(Context context, String event, Properties properties) {
        begin("event:" + event + properties);
        return 0;
    }

    public static int trackCustomBeginEvent(Context context, String event, String... args) {
        begin("event:" + event);
        return 0;
    }

    public static int trackCustomEndKVEvent(Context context, String event, Properties properties) {
        report(context, "event", event, field("kv", toJson(properties), "duration", end("event:" + event + properties)));
        return 0;
    }

    public static int trackCustomEndEvent(Context context, String event, String... args) {
        report(context, "event", event, field("duration", end("event:" + event)));
        return 0;
    }

    public static int trackCustomKVTimeIntervalEvent(Context context, int seconds, String event, Properties properties) {
        report(context, "event", event, field("kv", toJson(properties), "duration", seconds * 1000L));
        return 0;
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        report(context, "monitor", monitor.name, field("ms", monitor.millisecondsConsume, "reqSize", monitor.reqSize,
                "respSize", monitor.respSize, "resultType", monitor.resultType, "returnCode", monitor.returnCode,
                "sampling", monitor.sampling));
    }

    public static int reportCustomProperty(Context context, JSONObject properties) {
        StatConfig.keepCustomProperties(context, properties);
        report(context, "property", null, field("kv", properties));
        return 0;
    }

    /** Sends every waiting report (with no server here nothing fails, so retries are never needed). */
    public static void commitEvents(Context context, int retries) {
        write(context);
    }

    public static void flushDataToDB(Context context) {
        write(context);
    }

    static synchronized void report(Context context, String type, String name, JSONObject record) {
        long now = System.currentTimeMillis();
        if (session == 0 || now - lastActivity > StatConfig.sessionTimeoutMillis) {
            session++;
        }
        lastActivity = now;
        try {
            record = record == null ? new JSONObject() : record;
            record.put("type", type).put("name", name).put("session", session).put("time", now)
                    .putOpt("appKey", StatConfig.appKey).putOpt("channel", StatConfig.installChannel)
                    .putOpt("user", StatConfig.customUserId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        pending.add(record);
        if (StatConfig.debug) {
            Log.d("MtaSDK", record.toString());
        }
        // Only INSTANT and the batch count are acted on here, so ONLY_WIFI, PERIOD, APP_LAUNCH and
        // the other strategies all behave as batching; in MTA, ONLY_WIFI holds reports until the
        // device is on Wi-Fi and PERIOD sends them on a timer.
        if (StatConfig.strategy == StatReportStrategy.INSTANT || pending.size() >= StatConfig.maxBatchReportCount) {
            write(context);
        }
    }

    /** Writes the waiting reports to the device's report file. */
    private static synchronized void write(Context context) {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "mta_events.log"), true)) {
            while (!pending.isEmpty()) {
                out.write(pending.remove(0) + "\n");
            }
        } catch (IOException e) {
            Log.w("MtaSDK", "reports kept in memory: " + e);
        }
    }

    private static synchronized void begin(String key) {
        started.put(key, System.currentTimeMillis());
    }

    /** Milliseconds since the matching begin, or 0 without one. */
    private static synchronized long end(String key) {
        Long begin = started.remove(key);
        return begin == null ? 0 : System.currentTimeMillis() - begin;
    }

    static JSONObject field(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.putOpt((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static JSONObject toJson(Properties properties) {
        JSONObject json = new JSONObject();
        try {
            for (String key : properties == null ? new HashSet<String>() : properties.stringPropertyNames()) {
                json.put(key, properties.getProperty(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
