// Stand-in for Tencent IM SDK 3.x (not served): what the SDK gives the offline push listener for a message that
// reached the signed-in account while the app was in the background; doNotify shows it as a system notification.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class TIMOfflinePushNotification {
    private final String title;
    private final String content;
    private final TIMConversationType conversationType;
    private final String conversationId;
    private final String senderIdentifier;
    private final String senderNickName;
    private final String groupName;
    private final Uri sound;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    /** Built under the store's lock. */
    TIMOfflinePushNotification(TIMMessage msg, TIMOfflinePushSettings settings) {
        conversationType = msg.conversation.type;
        conversationId = msg.conversation.peer;
        senderIdentifier = msg.sender;
        senderNickName = IMServer.accounts.get(msg.sender).profile.nickName;
        IMServer.Group group = conversationType == TIMConversationType.Group ? IMServer.groups.get(conversationId) : null;
        groupName = group == null ? "" : group.name;
        title = group != null ? groupName : senderNickName.isEmpty() ? senderIdentifier : senderNickName;
        content = msg.summary();
        sound = group != null ? settings.getGroupMsgRemindSound() : settings.getC2cMsgRemindSound();
        TIMGroupMemberInfo member = group == null ? null : group.members.get(IMServer.self().profile.identifier);
        groupReceiveMsgOpt = member == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : member.recvOpt;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Always an empty array in this stub, unlike the SDK, which gives the ext data the sender set
     * in the message's own offline push settings.
     */
    public byte[] getExt() {
        return new byte[0];
    }

    public Uri getSound() {
        return sound;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }

    public boolean isValid() {
        return true;
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("imsdk", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "imsdk");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId).setContentTitle(title).setContentText(content).setSound(sound).setAutoCancel(true);
        manager.notify(conversationId, 0, builder.build());
    }
}
