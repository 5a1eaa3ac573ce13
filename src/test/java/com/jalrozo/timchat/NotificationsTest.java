/*
 * Checks one-to-one message alerts. Offline-push settings read back as they were configured. A
 * message sent while its receiver is logged out reaches JavaScript as an XOfflinePushListener
 * event when that receiver logs in, unless the receiver turned offline push off. A message
 * arriving while the activity is stopped posts a system notification unless the sender's
 * conversation is muted, and in the foreground setForegroundNotificationCompat decides whether and
 * how often one is posted. message() logs the sender in, sends, and logs the receiver back in;
 * notifications() counts what is posted at that moment.
 */
package com.jalrozo.timchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;


import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** MainApplication and MainActivity start Foreground tracking and give PushUtil the app's icon. */
public class NotificationsTest extends ChatTest {

    /**
     * Robolectric's shadow keeps only the notifications still posted, so cancelling them brings
     * the count back to zero.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void message(String from, String to, String text) throws Exception {
        relogin(from);
        send(to, 1, text(text));
        relogin(to);
    }

    @Test
    public void keepsOfflinePushSettings() throws Exception {
        login(account("alice"));
        JSONObject settings = callMap("getOfflinePushSettings");
        assertEquals(true, settings.getBoolean("enabled"));
        // An unset sound reads as the string "null", not JSON null.
        assertEquals("null", settings.getString("c2cMsgRemindSound"));
        js.call("TIMNative", "configOfflinePushSettings", list(map("enabled", false,
                "c2cMsgRemindSound", "content://sounds/ding", "groupMsgRemindSound", "null")).toString());
        settings = callMap("getOfflinePushSettings");
        assertEquals(false, settings.getBoolean("enabled"));
        assertEquals("content://sounds/ding", settings.getString("c2cMsgRemindSound"));
        assertEquals("null", settings.getString("groupMsgRemindSound"));
    }

    @Test
    public void tellsOfMessagesThatArriveInTheBackgroundUnlessOfflinePushIsOff() throws Exception {
        String bob = account("bob");
        String carol = account("carol");
        // Carol turns offline push off for her account before Alice sends to her.
        login(carol);
        js.call("TIMNative", "configOfflinePushSettings", list(map("enabled", false,
                "c2cMsgRemindSound", "null", "groupMsgRemindSound", "null")).toString());
        String alice = account("alice");
        relogin(alice);
        send(bob, 1, text("see you"));
        send(carol, 1, text("see you"));
        call("logout");
        // Alice logs out and the app goes to the background before either receiver logs in.
        activity.pause().stop();

        login(bob);
        List<Object> pushes = js.events("XOfflinePushListener");
        // Exactly one event, for the one message Bob was sent.
        assertEquals(1, pushes.size());
        JSONObject push = (JSONObject) pushes.get(0);
        assertEquals(alice, push.getString("senderIdentifier"));
        assertEquals("see you", push.getString("content"));
        assertEquals(1, push.getInt("conversationType"));
        relogin(carol);
        // The count stays at one, so Carol's login adds no event.
        assertEquals(1, js.events("XOfflinePushListener").size());
    }

    @Test
    public void notifiesLocallyUnlessMutedOrInTheForeground() throws Exception {
        String bob = account("bob");
        String alice = account("alice");
        // With the activity stopped, arriving messages are background ones.
        activity.pause().stop();
        message(alice, bob, "one");
        assertEquals(1, notifications().size());
        assertEquals("one", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Called with no arguments, it removes every posted notification.
        js.call("TIMNative", "canclerNotification", "[]");
        assertEquals(0, notifications().size());

        assertEquals(true, call("setMuteConversationList", list(alice)));
        message(alice, bob, "two");
        assertEquals(0, notifications().size());
        call("setMuteConversationList", list());

        activity.restart().resume();
        // An interval of 0 posts nothing while in the foreground.
        call("setForegroundNotificationCompat", 0);
        message(alice, bob, "three");
        assertEquals(0, notifications().size());
        // It gives back 0 here, the value set just before.
        assertEquals(0, ((Number) call("setForegroundNotificationCompat", 30)).intValue());
        message(alice, bob, "four");
        assertEquals(1, notifications().size());
        message(alice, bob, "five");
        // Five arrives within 30 seconds of four, so the notification still shows four.
        assertEquals("once in 30 seconds", "four",
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
