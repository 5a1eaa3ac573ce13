/*
 * Adapts Huawei push callbacks to the shared in-app broadcasts sent by ReceiverBridge, tagging
 * each one with the channel "huawei". A pass-through payload is parsed as JSON for its "content"
 * field, forwarded as a message arrival and then handed to the superclass. Notification-open and
 * button-click events are forwarded as clicks. For these, the JSON array of push details in the
 * extras is merged into one JSON object and sent as custom content. All other events stop once the
 * superclass has handled them.
 */
package com.tencent.tac.messaging.vendor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalHuaweiReceiver extends PushReceiver {

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.d("huawei", "onPushMsg" + new String(msg) + " ： " + bundle.toString());

        // content stays null if the payload is not valid JSON, and optString makes it the empty
        // string when the key is missing. The arrival broadcast is sent in both cases.
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject(new String(msg));
            content = jsonObject.optString("content");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ReceiverBridge.sendMessageArrived(context, null, content, null, "huawei");
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        // Other events, such as plugin responses, are no notification click.
        if (event != Event.NOTIFICATION_OPENED && event != Event.NOTIFICATION_CLICK_BTN) {
            return;
        }

        // 点击通知
        int notifyId = extras.getInt("pushNotifyId");
        // A notify id of 0 is treated as absent and sent as a null msgId; any other id, for
        // example 42, becomes "42".
        String msgId = (notifyId != 0) ? String.valueOf(notifyId) : null;
        ReceiverBridge.sendNotificationClicked(context, null, null, flattenPushMessage(extras.getString("pushMsg")), msgId, "huawei");
    }

    // 推送细节
    // Merges the keys of every object in the JSON array into a single JSON object.
    private String flattenPushMessage(String pushMessageDetail) {

        JSONObject flattenJsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(pushMessageDetail);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Iterator<String> keysInObject = jsonObject.keys();
                while(keysInObject!=null && keysInObject.hasNext()) {

                    String key = keysInObject.next();
                    String value = jsonObject.optString(key);

                    // Keys are merged in array order, so a key that appears again in a later
                    // object overwrites the earlier value. For example,
                    // [{"a":"1"},{"a":"2","b":"3"}] flattens to an object with a = "2" and b =
                    // "3".
                    flattenJsonObject.put(key, value);
                }
            }
        } catch (JSONException e) {
            // On a parse error the keys merged so far are kept, so the result can be a partial
            // object or just an empty one.
            e.printStackTrace();
        }

        return flattenJsonObject.toString();
    }
}
