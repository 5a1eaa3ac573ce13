/*
 * Checks that push events from the TAC messaging service and from vendor broadcasts reach
 * JavaScript as XGPushListener events. Each test sets off a source, such as process start, tag
 * binding, a broadcast, a local notification or one of its pending intents. It then waits through
 * event() for the matching XMPushReceiveType and reads fields such as channel, extra, msgId and
 * errCode from the data. Events of one type are told apart only by arrival order, so the nth
 * argument picks, for example, the second onMessageArrived when two channels each deliver one.
 */
package com.jalrozo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrozo.push.register.PushReactPackage;
import com.jalrozo.xl.JavaScript;
import com.tencent.tac.TacProcess;
import com.tencent.tac.messaging.TACMessagingLocalMessage;
import com.tencent.tac.messaging.TACMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class XGPushManagerNativeTest {
    /**
     * One JavaScript bridge per test instance, made from JavaScript.launch(). The events it
     * records are what event() searches.
     */
    private final JavaScript js = JavaScript.of(JavaScript.launch());

    /** Waits for the XGPushListener event of that type (the nth one) and gives its data. */
    private JSONObject event(String type, int nth) {
        // A one-slot array lets the lambda below store what it finds, since a captured local must
        // be effectively final.
        JSONObject[] found = new JSONObject[1];
        JavaScript.waitFor(type, () -> {
            // The count restarts on every poll, so the nth match is always counted from the start
            // of the whole event list. For nth = 2 the first matching event is skipped and the
            // second is kept.
            int seen = 0;
            for (Object data : js.events("XGPushListener")) {
                if (type.equals(((JSONObject) data).optString("XMPushReceiveType")) && ++seen == nth) {
                    found[0] = (JSONObject) data;
                }
            }
            // Returning true once the wanted event is present ends waitFor's polling.
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void registerTokenReachesJavaScript() throws Exception {
        // Starting the process leads to a registration result, which must carry errCode 0.
        // getRegisterToken must then resolve to the same Token the event carried.
        TacProcess.start();
        JSONObject registered = event("onRegisterResult", 1);
        assertEquals(0, registered.getInt("errCode"));
        assertEquals(registered.getString("Token"), js.call("XGPushManagerNative", "getRegisterToken", "[]").resolved());
    }

    @Test
    public void xgCallbacksReachJavaScript() throws Exception {
        Application app = TacProcess.start();
        TACMessagingService messaging = TACMessagingService.getInstance();
        // Binding and unbinding go through the messaging token, and each is answered by its own
        // result event.
        messaging.getToken().bindTag(app, "vip");
        assertEquals("vip", event("onBindTagResult", 1).getString("tag"));
        messaging.getToken().unbindTag(app, "vip");
        assertEquals(0, event("onUnbindTagResult", 1).getInt("code"));

        // the push server's part: XG delivers a pass-through message
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "Sale").putExtra("content", "Half price").putExtra("custom_content", "{\"page\":\"sale\"}"));
        // A pass-through message from XG is labelled with channel xinge, and its custom_content is
        // passed on unchanged as extra.
        JSONObject message = event("onMessageArrived", 1);
        assertEquals("xinge", message.getString("channel"));
        assertEquals("{\"page\":\"sale\"}", message.getString("extra"));

        TACMessagingLocalMessage local = new TACMessagingLocalMessage();
        local.setTitle("Order shipped");
        // The custom content map must come back as a JSON string, and the event's msgId must equal
        // the id that addLocalNotification returned.
        local.setCustomContent(new HashMap<>(java.util.Map.of("page", "order")));
        long id = messaging.addLocalNotification(app, local);
        JSONObject arrived = event("onNotificationArrived", 1);
        assertEquals(id, arrived.getLong("msgId"));
        assertEquals("{\"page\":\"order\"}", arrived.getString("extra"));
        // The returned id is cast to int to look up the notification the shadow
        // NotificationManager holds under it.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) id);
        // Sending the content intent acts as a tap and must give a click event with actionType 1.
        // Sending the delete intent acts as a dismissal and must report the same msgId.
        shown.contentIntent.send();
        assertEquals(1, event("onNotificationClicked", 1).getInt("actionType"));
        shown.deleteIntent.send();
        assertEquals(id, event("onNotificationDeleted", 1).getLong("msgId"));

        // Stopping the service must give an unregister result with code 0.
        messaging.stop(app);
        assertEquals(0, event("onUnregisterResult", 1).getInt("code"));
    }

    @Test
    public void vendorMessagesReachJavaScript() throws Exception {
        // This app comes from registerManifestReceivers rather than TacProcess.start, and the
        // broadcasts below are the only sources this test sends.
        Application app = TacProcess.registerManifestReceivers();
        Bundle extra = new Bundle();
        extra.putString("orderId", "A17");
        // the push servers' part: MiPush delivers a message, then a notification shown and clicked
        Intent mi = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("messageId", "m1").putExtra("title", "Order").putExtra("description", "Shipped").putExtra("extra", extra);
        app.sendBroadcast(mi);
        // The same MiPush intent is sent again, once with the arrival action and once with
        // notified set. The checks below expect these as a notification arrival and a click.
        app.sendBroadcast(new Intent(mi).setAction("com.xiaomi.mipush.MESSAGE_ARRIVED"));
        app.sendBroadcast(new Intent(mi).putExtra("notified", true));
        // HMS delivers a message (payload in its content), a plugin response (no click), then a notification click
        // (payload in pushMsg)
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("msg_data", "{\"content\":\"{\\\"orderId\\\":\\\"H9\\\"}\"}".getBytes("UTF-8")));
        app.sendBroadcast(new Intent("com.huawei.intent.action.PUSH").setPackage(app.getPackageName()).putExtra("event", "PLUGINRSP"));
        app.sendBroadcast(new Intent("com.huawei.intent.action.PUSH").setPackage(app.getPackageName())
                .putExtra("event", "NOTIFICATION_OPENED").putExtra("pushNotifyId", 12).putExtra("pushMsg", "[{\"orderId\":\"H10\"}]"));

        // All broadcasts are sent before any event is read, so the events are matched by arrival
        // order: MiPush's come before HMS's.
        JSONObject miMessage = event("onMessageArrived", 1);
        assertEquals("xiaomi", miMessage.getString("channel"));
        // The MiPush Bundle extra must come back as the JSON object string with orderId A17.
        assertEquals("{\"orderId\":\"A17\"}", miMessage.getString("extra"));
        assertEquals("Shipped", event("onNotificationArrived", 1).getString("content"));
        assertEquals("xiaomi", event("onNotificationClicked", 1).getString("channel"));
        // The second message event is HMS's, and its extra is the content string found inside the
        // JSON of msg_data.
        JSONObject hwMessage = event("onMessageArrived", 2);
        assertEquals("huawei", hwMessage.getString("channel"));
        assertEquals("{\"orderId\":\"H9\"}", hwMessage.getString("extra"));
        // The second click is HMS's, because MiPush's came first and the PLUGINRSP event added
        // none. Its extra is the first object of the pushMsg array.
        JSONObject hwClick = event("onNotificationClicked", 2);
        assertEquals("huawei", hwClick.getString("channel"));
        assertEquals("{\"orderId\":\"H10\"}", hwClick.getString("extra"));
    }
}
