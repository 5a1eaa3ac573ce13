/*
 * Starts the TAC services as at app launch through TacProcess and checks the identities, settings
 * and reports they produce. It then follows a user id from sign-in to sign-out through push, crash
 * reporting and analytics. Push binding shows in the XGPushConfig preferences, and analytics
 * reports are read from what TacProcess.report finds on the device.
 */
package com.tencent.tac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.jalrozo.push.receive.XMPushReceive;
import com.jalrozo.xl.JavaScript;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mid.b.g;
import com.tencent.tac.analytics.TACAnalyticsEvent;
import com.tencent.tac.analytics.TACAnalyticsService;
import com.tencent.tac.messaging.TACMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TACApplicationTest {

    @Test
    public void servicesStartWithTheApp() throws Exception {
        // start() waits until analytics, crash and messaging are active
        Application app = TacProcess.start();

        String deviceId = TACApplication.getDeviceId();
        // The device id is 40 lowercase hex digits, and crash reporting uses the same form behind
        // a TCUD- prefix.
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{40}"));
        assertEquals(deviceId, g.a(app).f());
        assertTrue(CrashReport.getDeviceID(app).matches("TCUD-[0-9a-f]{40}"));
        assertEquals("xl-jalrozo-android", CrashReport.getAppID());
        // the settings give the XG access id as a JSON number
        assertEquals(2100301234L, app.getSharedPreferences("XGPushConfig", 0).getLong("accessId", 0));
        // Token registration completes asynchronously, so the test waits before comparing the
        // token with the messaging service's own.
        JavaScript.waitFor("XG token", () -> XMPushReceive.registerToken != null);
        assertEquals(TACMessagingService.getInstance().getToken().getTokenString(), XMPushReceive.registerToken);
        assertNotNull(TacProcess.report(app, "event", "config_loaded"));
        assertEquals("AXL3JALROZO8", TacProcess.report(app, "event", "app_launched").getString("appKey"));
    }

    @Test
    public void userIdReachesActiveServices() throws Exception {
        Application app = TacProcess.start();
        SharedPreferences xg = app.getSharedPreferences("XGPushConfig", 0);
        TACAnalyticsService analytics = TACAnalyticsService.getInstance();

        TACApplication.useOpenId("wx-open-1");
        // Each bind lands asynchronously, so the test waits on the stored account.
        JavaScript.waitFor("push bound to the open id", () -> "wx-open-1".equals(xg.getString("account", null)));
        TACApplication.bindUserId("u1001");
        JavaScript.waitFor("push bound to the user", () -> "u1001".equals(xg.getString("account", null)));
        assertEquals("u1001", CrashReport.getUserId());
        analytics.trackEvent(app, new TACAnalyticsEvent("signed_in"));

        // null unbinds
        TACApplication.bindUserId(null);
        JavaScript.waitFor("push account deleted", () -> !xg.contains("account"));
        // Unbinding deletes the account but leaves messaging active.
        assertTrue(TACMessagingService.getInstance().isActive());
        analytics.trackEvent(app, new TACAnalyticsEvent("signed_out"));
        // Flushing writes out the queued events so both reports can be read; the event tracked
        // while bound carries the user, and the later one carries none.
        analytics.flushData(app);
        assertEquals("u1001", TacProcess.report(app, "event", "signed_in").getString("user"));
        assertFalse(TacProcess.report(app, "event", "signed_out").has("user"));
    }
}
