// Stand-in for XG push (com.tencent.android.tpush): the app's receiver of what XG delivers. PUSH_MESSAGE carries a
// pass-through message (extras title, content, custom_content); FEEDBACK carries a result, its extra "feedback" naming
// which: register (code, token, account, accessId, deviceId), unregister (code), set_tag / delete_tag (code, tag),
// clicked (actionType 0 clicked, 2 deleted) and showed (title, content, custom_content, msgId, activity,
// notificationActionType).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;
    static final String PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
            return;
        }
        if (!FEEDBACK.equals(intent.getAction()) || intent.getStringExtra("feedback") == null) {
            return;
        }
        int code = intent.getIntExtra("code", SUCCESS);
        switch (intent.getStringExtra("feedback")) {
            case "register":
                onRegisterResult(context, code, new XGPushRegisterResult(intent));
                break;
            case "unregister":
                onUnregisterResult(context, code);
                break;
            case "set_tag":
                onSetTagResult(context, code, intent.getStringExtra("tag"));
                break;
            case "delete_tag":
                onDeleteTagResult(context, code, intent.getStringExtra("tag"));
                break;
            case "clicked":
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                break;
            case "showed":
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
