// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): the app's receiver of what MiPush delivers. RECEIVE_MESSAGE
// carries a pass-through message, or a clicked notification when its extra "notified" is true; MESSAGE_ARRIVED
// carries a notification shown. The message is in the extras (see MiPushMessage).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage(intent);
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
            if (intent.getBooleanExtra("notified", false)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);
}
