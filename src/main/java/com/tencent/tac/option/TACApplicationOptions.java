/*
 * Loads the app's service settings: newDefaultOptions records whether the app is debuggable, reads
 * the JSON asset, falling back to an empty object if it is missing or invalid, and builds the
 * options, whose constructor creates each listed service's options class by reflection from that
 * service's JSON object. Services with no object in the settings, or no class in the app, are left
 * out, so sub returns null for them. The debuggable flag is static and set before the service
 * options are built, so they can read it.
 */
package com.tencent.tac.option;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.tac.TACAppTracker;
import com.tencent.tac.TACApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's TAC settings, shipped as assets/tac_services.json: "enableLogging" and one object per service
 * ("analytics", "crash", "messaging"), read by com.tencent.tac.&lt;service&gt;.TAC&lt;Service&gt;Options.
 */
public class TACApplicationOptions {
    private static final String CONFIG_FILE = "tac_services.json";
    /**
     * Each name gives both the JSON key and the options class: "messaging" looks up
     * com.tencent.tac.messaging.TACMessagingOptions.
     */
    private static final String[] SERVICES = {"analytics", "crash", "messaging"};
    private static boolean debuggable;

    private final boolean enableLogging;
    private final Map<String, TACServiceOptions> services = new HashMap<>();

    private TACApplicationOptions(@NonNull Context context, @NonNull JSONObject config) {
        // Without the key, logging follows the debuggable flag set by newDefaultOptions.
        enableLogging = config.optBoolean("enableLogging", debuggable);
        for (String name : SERVICES) {
            JSONObject serviceConfig = config.optJSONObject(name);
            if (serviceConfig == null) {
                continue;
            }
            // The service options' constructors are private: each class reads its own keys.
            String className = "com.tencent.tac." + name + ".TAC" + Character.toUpperCase(name.charAt(0))
                    + name.substring(1) + "Options";
            try {
                java.lang.reflect.Constructor<?> constructor =
                        Class.forName(className).getDeclaredConstructor(Context.class, JSONObject.class);
                constructor.setAccessible(true);
                // The class must extend TACServiceOptions and declare a (Context, JSONObject)
                // constructor.
                services.put(name, (TACServiceOptions) constructor.newInstance(context, serviceConfig));
            } catch (ClassNotFoundException e) {
                // service not packaged with the app
            } catch (ReflectiveOperationException e) {
                // Other reflective failures, such as a missing constructor or one that throws, are
                // logged and that service is skipped.
                QCloudLogger.w(TACApplication.TAG, "Options of " + name + " cannot be read: " + e);
            }
        }
    }

    @NonNull
    public static TACApplicationOptions newDefaultOptions(@NonNull Context context) {
        // Set first: the service options read it while they are built.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        JSONObject config;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The \A delimiter makes the whole stream one token, so the file is read in one piece.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            QCloudLogger.w(TACApplication.TAG, "No valid " + CONFIG_FILE + ", no service is configured: " + e);
            // An empty object means no service options are built.
            config = new JSONObject();
        }
        TACApplicationOptions options = new TACApplicationOptions(context, config);
        TACAppTracker.onConfigLoaded(context, false);
        return options;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public boolean isEnableLogging() {
        return enableLogging;
    }

    /** The options of the named service, or null when the settings have none. */
    @Nullable
    public TACServiceOptions sub(@NonNull String serviceName) {
        return services.get(serviceName);
    }
}
