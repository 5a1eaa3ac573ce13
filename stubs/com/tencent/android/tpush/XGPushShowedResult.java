// Stand-in for XG push (com.tencent.android.tpush): a notification XG has shown, read from its FEEDBACK intent.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushTextMessage {
    XGPushShowedResult(Intent intent) {
        super(intent);
    }

    public long getMsgId() {
        return intent.getLongExtra("msgId", 0);
    }

    public String getActivity() {
        return intent.getStringExtra("activity");
    }

    public int getNotificationActionType() {
        return intent.getIntExtra("notificationActionType", 0);
    }
}
