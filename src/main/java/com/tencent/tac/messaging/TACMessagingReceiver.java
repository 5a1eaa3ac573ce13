/*
 * Turns broadcasts that carry push results and messages into calls on the TACMessagingCallback
 * methods a subclass implements. onReceive accepts only the CALLBACK action, dispatchCallback
 * picks a handler from the "type" extra, and each handler reads the intent extras, builds a token,
 * text or notification object and calls the matching callback. Register results also write the
 * token string into the shared TACMessagingToken singleton, so every holder of that instance sees
 * the new token.
 */
package com.tencent.tac.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.tac.messaging.type.PushChannel;

public abstract class TACMessagingReceiver extends BroadcastReceiver implements TACMessagingCallback {

    /**
     * Declared final so subclasses receive events only through the callback methods; null
     * arguments and broadcasts with any other action are dropped without a callback.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        if ("com.tencent.tac.messaging.action.CALLBACK".equals(intent.getAction())) {
            QCloudLogger.d("tacApp", "received a tac Broadcast");
            dispatchCallback(context, intent);
        }
    }

    private void dispatchCallback(Context context, Intent intent) {
        // A missing or empty type is logged as an error and dropped; an unrecognised non-empty
        // type falls to the default branch and is dropped without logging.
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            QCloudLogger.e("tacApp", "received an illegal tac Broadcast(unknown type field)");
            return;
        }
        switch (type) {
            case "register":
                handleRegister(context, intent);
                break;
            case "unregister":
                handleUnregister(context, intent);
                break;
            case "bind_tag":
                handleBindTag(context, intent);
                break;
            case "unbind_tag":
                handleUnbindTag(context, intent);
                break;
            case "message_arrived":
                handleMessageArrived(context, intent);
                break;
            case "notification_arrived":
                handleNotificationArrived(context, intent);
                break;
            case "notification_clicked":
                handleNotificationClicked(context, intent);
                break;
            case "notification_deleted":
                handleNotificationDeleted(context, intent);
                break;
            default:
                break;
        }
    }

    private void handleRegister(Context context, Intent intent) {
        // An absent code extra reads as -1, and the same -1 default applies in every handler here
        // that reads code.
        int errCode = intent.getIntExtra("code", -1);
        String tokenString = intent.getStringExtra("token");
        // Changes the shared singleton rather than a new object, so the token passed to
        // onRegisterResult is the same one TACMessagingService.getToken returns; a missing token
        // extra passes null to setTokenString.
        TACMessagingToken token = TACMessagingToken.getInstance();
        token.setTokenString(tokenString);
        onRegisterResult(context, errCode, token);
    }

    private void handleUnregister(Context context, Intent intent) {
        int errCode = intent.getIntExtra("code", -1);
        onUnregisterResult(context, errCode);
    }

    private void handleBindTag(Context context, Intent intent) {
        int errCode = intent.getIntExtra("code", -1);
        String tag = intent.getStringExtra("tag");
        onBindTagResult(context, errCode, tag);
    }

    private void handleUnbindTag(Context context, Intent intent) {
        int errCode = intent.getIntExtra("code", -1);
        String tag = intent.getStringExtra("tag");
        onUnbindTagResult(context, errCode, tag);
    }

    private void handleMessageArrived(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("custom_content");
        String channelString = intent.getStringExtra("channel");
        // Channel names toPushChannel does not know become a null PushChannel, which the callback
        // contract allows.
        PushChannel channel = toPushChannel(channelString);
        TACMessagingText message = new TACMessagingText(title, content, customContent);
        onMessageArrived(context, message, channel);
    }

    private void handleNotificationArrived(Context context, Intent intent) {

        String channelString = intent.getStringExtra("channel");
        // Xinge notifications are parsed with the extra msgId, activity and action type fields;
        // every other channel gets only title, content and custom content.
        if (channelString.toLowerCase().equals("xinge")) {
            onNotificationArrived(context, parseXingeNotification(intent), toPushChannel(channelString));
        } else {
            onNotificationArrived(context, parseNotification(intent), toPushChannel(channelString));

        }

    }

    private void handleNotificationClicked(Context context, Intent intent) {
        String channelString = intent.getStringExtra("channel");
        if (channelString.toLowerCase().equals("xinge")) {
            onNotificationClicked(context, parseXingeNotification(intent), toPushChannel(channelString));
        } else {
            onNotificationClicked(context, parseNotification(intent), toPushChannel(channelString));

        }
    }

    private void handleNotificationDeleted(Context context, Intent intent) {
        String channelString = intent.getStringExtra("channel");
        if (channelString.toLowerCase().equals("xinge")) {
            onNotificationDeleted(context, parseXingeNotification(intent), toPushChannel(channelString));
        } else {
            onNotificationDeleted(context, parseNotification(intent), toPushChannel(channelString));

        }
    }

    /**
     * Returns null when the intent has no extras bundle, so a callback can receive a null
     * notification.
     */
    private TACNotification parseNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            String customContent = bundle.getString("custom_content");
            return new TACNotification(title, content, customContent);
        }
        return null;
    }

    private TACNotification parseXingeNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            String customContent = bundle.getString("custom_content");
            // Bundle.getLong and getInt yield 0 for an absent key, so a Xinge notification without
            // msgId or notificationActionType carries 0 for them.
            long msgId = bundle.getLong("msgId");
            String activity = bundle.getString("activity");
            int actionType = bundle.getInt("notificationActionType");
            return new TACNotification(title, content, customContent,activity, msgId, actionType);
        }
        return null;
    }

    /**
     * Matches case-insensitively, so "Huawei" and "HUAWEI" both map to HUAWEI; any other name
     * returns null.
     */
    private PushChannel toPushChannel(String channelString) {
        switch (channelString.toLowerCase()) {
            case "xinge":
                return PushChannel.XINGE;
            case "huawei":
                return PushChannel.HUAWEI;
            case "xiaomi":
                return PushChannel.XIOAMI;
            case "meizu":
                return PushChannel.MEIZU;
            default:
                return null;
        }
    }
}
