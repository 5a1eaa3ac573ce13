/*
 * Receives callbacks from the TAC messaging SDK and wraps each result in a PushEntity subclass
 * tagged with its XGPushRegisterType name. It emits the entity's map to JavaScript under the
 * single event name XGPushListener through the static RNInterface module reference. While that
 * reference is null, a callback logs but emits nothing. onRegisterResult also keeps the token in a
 * static field for the module's getRegisterToken. Message arrivals, notification arrivals and
 * clicks are dropped when their extra is empty; the other callbacks emit whenever the reference is
 * set.
 */
package com.jalrozo.push.receive;

import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.core.util.QCloudStringUtils;
import com.tencent.tac.messaging.TACMessagingReceiver;
import com.tencent.tac.messaging.TACMessagingText;
import com.tencent.tac.messaging.TACMessagingToken;
import com.tencent.tac.messaging.TACNotification;
import com.tencent.tac.messaging.type.PushChannel;
import com.jalrozo.push.XGPushManagerNative;
import com.jalrozo.push.entity.MessageArrivedEntity;
import com.jalrozo.push.entity.NotificationArrivedEntity;
import com.jalrozo.push.entity.RegisterResultEntity;
import com.jalrozo.push.entity.TagResultEntity;
import com.jalrozo.push.entity.UnregisterResultEntity;
import com.jalrozo.push.enums.XGPushRegisterType;

public class XMPushReceive extends TACMessagingReceiver {
    private static final String TAG = "XMPushReceive";
    /**
     * Static, so the module and every receiver instance share it; the XGPushManagerNative
     * constructor sets it, and it is null before that.
     */
    public static XGPushManagerNative RNInterface;
    /**
     * Every callback emits under this one event name; the XMPushReceiveType entry in the map
     * carries the event kind.
     */
    private final String XGPushListener = "XGPushListener";
    /**
     * Holds the last token delivered to onRegisterResult, whatever its code; it is null until the
     * first call.
     */
    public static String registerToken;

    @Override
    public void onRegisterResult(Context context, int code, TACMessagingToken token) {
        Log.i("XMPushReceivemessaging", "MyReceiver::OnRegisterResult : code is " + code +
                ", token is " + token.getTokenString());
        // Stored before the RNInterface check, so getRegisterToken can return it even if no module
        // existed when registration finished.
        registerToken = token.getTokenString();
        RegisterResultEntity registerResultEntity = new RegisterResultEntity(XGPushRegisterType.onRegisterResult.toString(), code, token.getTokenString());
        if (RNInterface != null){
            RNInterface.sendEvent(XGPushListener, registerResultEntity.getMap());
        }
    }

    @Override
    public void onUnregisterResult(Context context, int code) {
        Log.i("XMPushReceivemessaging","MyReceiver::onUnregisterResult : code is " + code);
        // Unregister results carry only the code and are emitted without any further check.
        UnregisterResultEntity unregisterResultEntity = new UnregisterResultEntity(XGPushRegisterType.onUnregisterResult.toString(), code);
        if (RNInterface != null){
            RNInterface.sendEvent(XGPushListener, unregisterResultEntity.getMap());
        }
    }

    @Override
    public void onMessageArrived(Context context, TACMessagingText message, PushChannel pushChannel){
        Log.i("XMPushReceivemessaging", "MyReceiver::OnTextMessage : message is " + message + " pushChannel " + pushChannel);

        // Title, content and extra come from the text message, plus the channel's description.
        MessageArrivedEntity messageArrivedEntity = new MessageArrivedEntity(XGPushRegisterType.onMessageArrived.toString(), pushChannel.getDescribe(), message.getTitle(), message.getContent(), message.getExtra());
        // Huawei delivers the payload in the content instead of the extra
        if (pushChannel == PushChannel.HUAWEI) {
            messageArrivedEntity.setExtra(message.getContent());
        }

        // An empty extra is logged and the event is dropped; a non-empty one is emitted only if
        // the module is set. For the HUAWEI channel this tests the content copied in above.
        if(QCloudStringUtils.isEmpty(messageArrivedEntity.getExtra())){
            Log.e(TAG, "onMessageArrived: 收到Extra为空");
        }else if (RNInterface != null){
            RNInterface.sendEvent(XGPushListener, messageArrivedEntity.getMap());
        }
    }

    @Override
    public void onNotificationArrived(Context context, TACNotification tacNotification, PushChannel pushChannel){
        Log.i("XMPushReceivemessaging", "MyReceiver::onNotificationArrived : notification is " + tacNotification + " pushChannel " + pushChannel);
        // Arrivals use NotificationArrivedEntity, holding the notification id, activity and action
        // type beside its text's title, content and extra.
        NotificationArrivedEntity notificationArrivedEntity = new NotificationArrivedEntity(XGPushRegisterType.onNotificationArrived.toString(), pushChannel.getDescribe(), tacNotification.getId(), tacNotification.getActivity(), tacNotification.getNotificationActionType(), tacNotification.getText().getTitle(), tacNotification.getText().getContent(), tacNotification.getText().getExtra());
        // Same rule as for messages: an empty extra is logged and not emitted.
        if(QCloudStringUtils.isEmpty(notificationArrivedEntity.getExtra())){
            Log.e(TAG, "onNotificationArrived: 收到Extra为空");
        }else if (RNInterface != null){
            RNInterface.sendEvent(XGPushListener, notificationArrivedEntity.getMap());
        }
    }

    @Override
    public void onNotificationClicked(Context context, TACNotification tacNotification, PushChannel pushChannel){
        Log.i("XMPushReceivemessaging", "MyReceiver::onNotificationClicked : notification is " + tacNotification + " pushChannel " + pushChannel);
        // Clicks share the arrival entity class; only the XMPushReceiveType value
        // onNotificationClicked sets them apart.
        NotificationArrivedEntity notificationArrivedEntity = new NotificationArrivedEntity(XGPushRegisterType.onNotificationClicked.toString(), pushChannel.getDescribe(), tacNotification.getId(), tacNotification.getActivity(), tacNotification.getNotificationActionType(), tacNotification.getText().getTitle(), tacNotification.getText().getContent(), tacNotification.getText().getExtra());

        if(QCloudStringUtils.isEmpty(notificationArrivedEntity.getExtra())){
            Log.e(TAG, "onMessageArrived: 收到Extra为空");
        }else if(RNInterface != null){
            RNInterface.sendEvent(XGPushListener, notificationArrivedEntity.getMap());
        }
    }

    @Override
    public void onNotificationDeleted(Context context, TACNotification tacNotification, PushChannel pushChannel){
        Log.i("XMPushReceivemessaging","MyReceiver::onNotificationDeleted : notification is "+tacNotification+" pushChannel "+pushChannel);
        // Unlike arrivals and clicks, deletions are emitted even when the extra is empty.
        NotificationArrivedEntity notificationArrivedEntity = new NotificationArrivedEntity(XGPushRegisterType.onNotificationDeleted.toString(), pushChannel.getDescribe(), tacNotification.getId(), tacNotification.getActivity(), tacNotification.getNotificationActionType(), tacNotification.getText().getTitle(), tacNotification.getText().getContent(), tacNotification.getText().getExtra());
        if (RNInterface != null) {
            RNInterface.sendEvent(XGPushListener, notificationArrivedEntity.getMap());
        }
    }

    @Override
    public void onBindTagResult(Context context, int code, String tag){
        Log.i("XMPushReceivemessaging","MyReceiver::onBindTagResult : code is "+code+" tag "+tag);
        // Bind and unbind results use the same TagResultEntity and differ only in the type name
        // passed here.
        TagResultEntity tagResultEntity = new TagResultEntity(XGPushRegisterType.onBindTagResult.toString(), code, tag);
        if (RNInterface!= null){
            RNInterface.sendEvent(XGPushListener, tagResultEntity.getMap());
        }
    }

    @Override
    public void onUnbindTagResult(Context context, int code, String tag){
        Log.i("XMPushReceivemessaging","MyReceiver::onUnbindTagResult : code is "+code+" tag "+tag);
        // The map sent here holds code, tag, TAG and XMPushReceiveType, with the last set to
        // onUnbindTagResult.
        TagResultEntity tagResultEntity = new TagResultEntity(XGPushRegisterType.onUnbindTagResult.toString(), code, tag);
        if (RNInterface != null){
            RNInterface.sendEvent(XGPushListener, tagResultEntity.getMap());
        }
    }






}
