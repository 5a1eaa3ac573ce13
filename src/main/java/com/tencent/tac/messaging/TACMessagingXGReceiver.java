/*
 * Receives callbacks from the XG push service and forwards each one as a broadcast inside the app.
 * Every handler builds its Intent through createCallbackIntent, which sets the shared callback
 * action, a "type" extra naming the event and the app's own package. Each handler then adds extras
 * for its event and sends the Intent with the given Context. Register, unregister and tag results
 * carry the service's error code, while message and notification events carry title, content,
 * custom content and the channel "xinge". A null text or click message is logged and dropped, as
 * is a click result whose action type is neither clicked nor deleted.
 */
package com.tencent.tac.messaging;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.qcloud.core.logger.QCloudLogger;

public class TACMessagingXGReceiver extends XGPushBaseReceiver{

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
          // 注册结果回调
        QCloudLogger.d("tacApp", "received a xinge register broadcast");

        Intent intent = createCallbackIntent(context, "register");
        // The token is added whatever errorCode holds, so a listener should read "code" before it
        // uses "token".
        intent.putExtra("code", errorCode);

        String token = message.getToken();
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // 反注册结果回调
        Intent intent = createCallbackIntent(context, "unregister");
        intent.putExtra("code", errorCode);
        context.sendBroadcast(intent);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 透传消息
        if (message == null) {
            // A null pass-through message only produces this error log; no broadcast is sent.
            QCloudLogger.e("messaging", "onTextMessage callback XGPushTextMessage is null");
            return;
        }

        Intent intent = createCallbackIntent(context, "message_arrived");

        String title = message.getTitle();
        String content = message.getContent();
        String customContent = message.getCustomContent();
        QCloudLogger.d("xg_debug", "title is " + title + ", content is " + content + ", custom content is " + customContent);

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        // The channel extra lets listeners tell XG deliveries apart from the vendor receivers,
        // which send their own channel names through ReceiverBridge.
        intent.putExtra("channel", "xinge");
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // 点击通知的回调(通知栏中的通知被点击以及通知栏中号消息的状态)
        if (message == null) {
            QCloudLogger.e("messaging", "onNotificationClickedResult callback XGPushClickedResult is null");
            return;
        }

        Intent intent;
        // Only action type 0 (clicked) and 2 (deleted) from TACNotification become broadcasts. Any
        // other value, such as 3 for opened, reaches the else branch and returns with nothing
        // sent.
        if (message.getActionType() == TACNotification.NOTIFICATION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            intent = createCallbackIntent(context, "notification_clicked");
        } else if (message.getActionType() == TACNotification.NOTIFICATION_DELETED_TYPE) {
            // 通知被清除(删除)
            intent = createCallbackIntent(context, "notification_deleted");
        } else {
            return;
        }

        String title = message.getTitle();
        String content = message.getContent();
        String customContent = message.getCustomContent();
        long msgId = message.getMsgId();
        QCloudLogger.d("xg_debug", "title ");

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        // msgId is put as a long here, while ReceiverBridge puts it as a String, so code that
        // reads this extra has to accept both types.
        intent.putExtra("msgId", msgId);
        intent.putExtra("activity", message.getActivityName());
        intent.putExtra("notificationActionType", message.getNotificationActionType());
        intent.putExtra("channel", "xinge");
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        Intent intent = createCallbackIntent(context, "notification_arrived");

        intent.putExtra("title", result.getTitle());
        intent.putExtra("content", result.getContent());
        intent.putExtra("custom_content", result.getCustomContent());
        intent.putExtra("msgId", result.getMsgId());
        intent.putExtra("activity", result.getActivity());
        intent.putExtra("notificationActionType", result.getNotificationActionType());
        intent.putExtra("channel", "xinge");
        context.sendBroadcast(intent);
    }

    private Intent createCallbackIntent(Context context, String broadcastType) {
        QCloudLogger.d("tacApp", "tac send broadcast with type " + broadcastType);
        // All events share this one action, and the "type" extra is what separates register,
        // message, notification and tag callbacks.
        Intent intent = new Intent("com.tencent.tac.messaging.action.CALLBACK");
        intent.putExtra("type", broadcastType);

        String packageName = context.getPackageName();
        // Setting the package limits delivery to receivers in this same app, so push contents are
        // not broadcast to other apps.
        intent.setPackage(packageName);
        return intent;
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName){
        // Tag results echo the tag name, so a listener can match each result to its bindTag or
        // unbindTag call on TACMessagingToken.
        Intent intent = createCallbackIntent(context, "bind_tag");
        intent.putExtra("code", errorCode);
        intent.putExtra("tag", tagName);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName){
        Intent intent = createCallbackIntent(context, "unbind_tag");
        intent.putExtra("code", errorCode);
        intent.putExtra("tag", tagName);
        context.sendBroadcast(intent);
    }
}
