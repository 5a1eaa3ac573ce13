package com.tencent.tac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.jalrozo.push.receive.XMPushReceive;
import com.jalrozo.xl.JavaScript;
import com.tencent.tac.analytics.TACAnalyticsService;
import com.tencent.tac.crash.TACCrashService;
import com.tencent.tac.messaging.TACMessagingService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app process as Android starts it, where Robolectric does less: Robolectric keeps static state from test to test,
 * creates the manifest's providers only when one is asked for and leaves the manifest's receivers unregistered. So
 * start() clears TAC's process state, registers the manifest's receivers, asks for TACInitProvider as Android creates
 * it at process start, and waits until the services are up.
 */
public final class TacProcess {
    private TacProcess() {
    }

    public static Application start() {
        try {
            for (String name : new String[] {"options", "appContext", "userId", "deviceId", "deviceIdTask"}) {
                field(TACApplication.class, name).set(null, null);
            }
            ((List<?>) field(TACApplication.class, "services").get(null)).clear();
            for (TACBaseService service : new TACBaseService[] {TACAnalyticsService.getInstance(),
                    TACCrashService.getInstance(), TACMessagingService.getInstance()}) {
                field(TACBaseService.class, "active").set(service, false);
            }
            field(TACMessagingService.class, "account").set(TACMessagingService.getInstance(), null);
            field(TACMessagingService.class, "operating").set(TACMessagingService.getInstance(), false);
            XMPushReceive.registerToken = null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = registerManifestReceivers();
        app.getContentResolver().acquireContentProviderClient("com.jalrozo.xl.tacinitprovider").close();
        JavaScript.waitFor("TAC services", () -> TACAnalyticsService.getInstance().isActive()
                && TACCrashService.getInstance().isActive() && TACMessagingService.getInstance().isActive());
        return app;
    }

    /** Registers each receiver the manifest declares for its intent filters, so broadcasts reach it as on a device. */
    public static Application registerManifestReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.name).getDeclaredConstructor().newInstance();
                for (IntentFilter filter : shadowOf(app.getPackageManager())
                        .getIntentFiltersForReceiver(new ComponentName(app, info.name))) {
                    app.registerReceiver(receiver, filter);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    /** What analytics has reported on the device so far (after a send or flush), one JSON object each. */
    public static List<JSONObject> reports(Application app) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        File file = new File(app.getFilesDir(), "mta_events.log");
        for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
            reports.add(new JSONObject(line));
        }
        return reports;
    }

    /** The first report of that type and name, or null. */
    public static JSONObject report(Application app, String type, String name) throws Exception {
        for (JSONObject report : reports(app)) {
            if (type.equals(report.opt("type")) && name.equals(report.opt("name"))) {
                return report;
            }
        }
        return null;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
