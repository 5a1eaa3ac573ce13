/*
 * Adapts Xiaomi push callbacks to ReceiverBridge broadcasts with the channel "xiaomi".
 * Pass-through messages become message arrivals that use the message content. Notification clicks
 * and arrivals use the description as content and also pass the message id. In each case mapToJson
 * turns the extra map into a JSON string, which is sent as custom content.
 */
package com.tencent.tac.messaging.vendor;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalXiaomiReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.d("xiaomi", message.toString());

        ReceiverBridge.sendMessageArrived(
                context,
                message.getTitle(),
                message.getContent(),
                mapToJson(message.getExtra()),
                "xiaomi");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d("xiaomi", message.toString());

        ReceiverBridge.sendNotificationClicked(
                context,
                message.getTitle(),
                message.getDescription(),
                mapToJson(message.getExtra()),
                message.getMessageId(),
                "xiaomi");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("xiaomi", message.toString());

        ReceiverBridge.sendNotificationArrived(
                context,
                message.getTitle(),
                message.getDescription(),
                mapToJson(message.getExtra()),
                message.getMessageId(),
                "xiaomi");
    }

    private String mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // A null map yields "{}", so custom content is never null on this path.
        if (map == null)
            return jsonObject.toString();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // An entry that cannot be put is logged and skipped, and the remaining entries are
                // still added.
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
