/*
 * Calls each TACAnalyticsService tracking method after a full start and reads the resulting
 * reports back from the device. It also checks that a numeric channel in the manifest metadata is
 * read as text.
 */
package com.tencent.tac.analytics;

import static com.tencent.tac.TacProcess.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tencent.tac.TacProcess;
import com.tencent.tac.option.TACApplicationOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TACAnalyticsServiceTest {

    @Test
    public void callsAreRecordedOnTheDevice() throws Exception {
        Application app = TacProcess.start();
        TACAnalyticsService analytics = TACAnalyticsService.getInstance();
        Properties order = new Properties();
        order.setProperty("sku", "vip-month");

        analytics.trackEvent(app, new TACAnalyticsEvent("buy", order));
        // the settings' strategy is BATCH: reports wait until sent
        assertNull(report(app, "event", "buy"));
        // Sending pushes out the batched buy event, after which its report can be found with the
        // order's properties under kv.
        analytics.sendEvents(app, 3);
        assertEquals("vip-month", report(app, "event", "buy").getJSONObject("kv").getString("sku"));

        // The session id from the first report lets the test check that exchangeNewSession moves
        // later reports to the next number.
        int session = report(app, "event", "buy").getInt("session");
        analytics.exchangeNewSession(app);
        analytics.trackPageAppear(app, "Shop");
        analytics.trackPageDisappear(app, "Shop");
        analytics.trackEventDurationBegin(app, new TACAnalyticsEvent("load", order));
        analytics.trackEventDurationEnd(app, new TACAnalyticsEvent("load", order));
        analytics.trackEventDuration(app, new TACAnalyticsEvent("upload"), 2500);
        analytics.trackNetworkMetrics(app, new TACNetworkMetrics("login").setMillisecondsConsume(120)
                .setResultType(TACNetworkMetrics.FAILURE_RESULT_TYPE).setReturnCode(503));
        Properties user = new Properties();
        user.setProperty("level", "gold");
        analytics.setUserProperties(app, user);
        // One flush writes every report queued since the send, so the page, duration, monitor and
        // user-property calls can all be checked after it.
        analytics.flushData(app);

        assertEquals(session + 1, report(app, "page", "Shop").getInt("session"));
        assertTrue(report(app, "event", "load").has("duration"));
        assertEquals(2000, report(app, "event", "upload").getLong("duration"));
        JSONObject login = report(app, "monitor", "login");
        assertEquals(120, login.getLong("ms"));
        assertEquals(503, login.getInt("returnCode"));
        assertEquals("gold", analytics.getCustomProperty(app, "level"));
        // A property that was never set yields the given default.
        assertEquals("none", analytics.getCustomProperty(app, "city", "none"));
    }

    @Test
    public void numericChannelIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel goes into the package metadata as an int, as a numeric manifest value would;
        // the options must still read it as the string 1001.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("com.tencent.tac.channel", 1001);
        assertEquals("1001", ((TACAnalyticsOptions) TACApplicationOptions.newDefaultOptions(app).sub("analytics")).channel);
    }
}
