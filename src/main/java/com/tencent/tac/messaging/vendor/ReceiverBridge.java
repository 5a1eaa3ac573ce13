/*
 * Builds and sends the in-app callback broadcasts for the vendor receivers, using the same event
 * types that the XG receiver emits. Each send method creates an Intent through
 * createCallbackIntent, which sets the shared callback action, a "type" extra and the app's
 * package. It then attaches title, content, custom content and channel, plus a String message id
 * for notification events. The send methods are package-private, so only classes in the vendor
 * package can call them.
 */
package com.tencent.tac.messaging.vendor;

import android.content.Context;
import android.content.Intent;

public class ReceiverBridge {

    /**********************************************
     * message arrived
     ***********************************************/
    static void sendMessageArrived(Context context, String title, String content, String customContent, String channel) {
        // Message arrivals carry no msgId, which matches the pass-through extras that the XG
        // receiver sends.
        Intent intent = createCallbackIntent(context, "message_arrived");

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        intent.putExtra("channel", channel);
        context.sendBroadcast(intent);
    }

    /**********************************************
     * notification arrived
     ***********************************************/
    static void sendNotificationArrived(Context context, String title, String content, String customContent, String msgId, String channel) {
        Intent intent = createCallbackIntent(context, "notification_arrived");

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        // msgId is a String here and may be null, for example when a Huawei notify id is 0.
        intent.putExtra("msgId", msgId);
        intent.putExtra("channel", channel);
        context.sendBroadcast(intent);
    }

    /**********************************************
     * notification clicked
     ***********************************************/
    static void sendNotificationClicked(Context context, String title, String content, String customContent, String msgId, String channel) {
        Intent intent = createCallbackIntent(context, "notification_clicked");

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        intent.putExtra("msgId", msgId);
        intent.putExtra("channel", channel);
        context.sendBroadcast(intent);
    }

    /**********************************************
     * notification deleted
     ***********************************************/
    static void sendNotificationDeleted(Context context, String title, String content, String customContent, String msgId, String channel) {
        Intent intent = createCallbackIntent(context, "notification_deleted");

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        intent.putExtra("msgId", msgId);
        intent.putExtra("channel", channel);
        context.sendBroadcast(intent);
    }

    /**********************************************
     * Generate Intent
     ***********************************************/
    private static Intent createCallbackIntent(Context context, String broadcastType) {
        Intent intent = new Intent("com.tencent.tac.messaging.action.CALLBACK");
        // The type strings match those used by TACMessagingXGReceiver, so one listener can handle
        // vendor and XG events alike.
        intent.putExtra("type", broadcastType);
        // keep push contents inside the app
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
