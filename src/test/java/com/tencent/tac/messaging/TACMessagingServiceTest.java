/*
 * Drives the messaging service singleton in two Robolectric tests. The first checks that
 * registration, tag binding and unbinding, account binding and stopping show up in the
 * "XGPushConfig" shared preferences. Each of these changes is awaited with JavaScript.waitFor
 * rather than asserted at once. The second registers a notification builder under id 7 and
 * schedules a local message about two minutes ahead. It then advances the main looper to see the
 * message shown only after its time, with the builder's icon and flags, and checks the
 * notifications-enabled query against the shadow NotificationManager.
 */
package com.tencent.tac.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.jalrozo.xl.JavaScript;
import com.tencent.tac.TACApplication;
import com.tencent.tac.TacProcess;
import com.tencent.tac.messaging.type.NotificationTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TACMessagingServiceTest {

    @Test
    public void registersBindsTagsAndStops() {
        Application app = TacProcess.start();
        TACMessagingService messaging = TACMessagingService.getInstance();
        // Mode 0 is Context.MODE_PRIVATE; every later assertion on token, tags and account reads
        // this one file.
        SharedPreferences xg = app.getSharedPreferences("XGPushConfig", 0);
        JavaScript.waitFor("token", () -> messaging.getToken().getTokenString() != null);
        assertEquals(xg.getString("token", null), messaging.getToken().getTokenString());

        messaging.getToken().bindTag(app, "vip");
        // The empty-set default keeps the check false, not a NullPointerException, while no "tags"
        // entry exists yet.
        JavaScript.waitFor("tag bound", () -> xg.getStringSet("tags", Collections.<String>emptySet()).contains("vip"));
        messaging.getToken().unbindTag(app, "vip");
        // Here the default is null, so the check counts on the "tags" entry still existing, as an
        // empty set, once "vip" is unbound.
        JavaScript.waitFor("tag unbound", () -> xg.getStringSet("tags", null).isEmpty());

        // a second successful registration: stop must still take the service off the user id listeners
        TACApplication.bindUserId("u6");
        // a change while that bind is pending is bound once it ends
        TACApplication.bindUserId("u7");
        // Only the later of the two ids, "u7", must end up as the saved account.
        JavaScript.waitFor("account bound", () -> "u7".equals(xg.getString("account", null)));
        messaging.stop(app);
        // Both must hold together: the service reports inactive and the token entry is gone from
        // the preferences.
        JavaScript.waitFor("unregistered", () -> !messaging.isActive() && !xg.contains("token"));
        TACApplication.bindUserId("u8");
        // Idling runs everything posted to the main looper, so any listener still reacting to "u8"
        // would have run before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(messaging.isActive());
        // Stop leaves no account behind, and "u8", bound after stop, is not saved either.
        assertNull(xg.getString("account", null));
    }

    @Test
    public void localNotificationsAreRealNotifications() {
        Application app = TacProcess.registerManifestReceivers();
        TACMessagingService messaging = TACMessagingService.getInstance();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        messaging.addNotificationBuilder(app, 7, new TACMessagingNotificationBuilder()
                .setIcon(android.R.drawable.stat_notify_chat).setFlags(Notification.FLAG_AUTO_CANCEL));
        TACMessagingLocalMessage message = new TACMessagingLocalMessage();
        message.setTitle("Order shipped");
        message.setContent("On its way");
        message.setBuilderId(7);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        // Calendar.MONTH counts from 0 while setDate gets it plus one: in March, Calendar.MONTH is
        // 2 and 3 is passed.
        message.setNotificationTime(new NotificationTime.NotificationTimeBuilder()
                .setDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH))
                .setHourAndMinute(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)).build());

        long id = messaging.addLocalNotification(app, message);
        // NotificationTime keeps only hour and minute, so the seconds are dropped. Started at
        // 10:15:40, the target is 10:17. One minute on, at 10:16:40, it is still ahead and nothing
        // may be shown. Three minutes in total, at 10:18:40, are past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(0, notifications.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The shown notification is looked up by the id addLocalNotification returned, cast to
        // int.
        Notification shown = notifications.getNotification((int) id);
        assertEquals("Order shipped", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("On its way", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(android.R.drawable.stat_notify_chat, shown.getSmallIcon().getResId());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A builder with nothing set still builds a notification, and its title is "xl".
        assertEquals("xl", new TACMessagingNotificationBuilder().buildNotification(app).extras.getString(Notification.EXTRA_TITLE));

        assertTrue(messaging.isNotificationEnable(app));
        // Flipping only the shadow manager's setting changes the answer, so isNotificationEnable
        // follows the system NotificationManager.
        notifications.setNotificationsEnabled(false);
        assertFalse(messaging.isNotificationEnable(app));
    }
}
