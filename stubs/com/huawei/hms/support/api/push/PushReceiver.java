// Stand-in for Huawei HMS push 2.x (com.huawei.hms.support.api.push): the app's receiver of what HMS delivers.
// com.huawei.android.push.intent.RECEIVE carries a pass-through message (bytes in extra "msg_data"); the action
// com.huawei.intent.action.PUSH carries a notification event (extra "event", an Event name; the extras go along).
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if ("com.huawei.android.push.intent.RECEIVE".equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        } else if ("com.huawei.intent.action.PUSH".equals(intent.getAction()) && intent.hasExtra("event")) {
            onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
        }
    }

    /** True when the message was handled; here nothing more is done with it. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
