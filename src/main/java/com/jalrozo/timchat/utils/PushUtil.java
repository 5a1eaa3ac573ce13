/*
 * Shows a system notification for each incoming chat message through PushNotify, using the
 * Application held by Foreground and a small icon set beforehand by Init. Messages are skipped
 * until Foreground is initialised. The time of the last foreground notification is shared state,
 * and reset clears it together with all shown notifications.
 */
package com.jalrozo.timchat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息的本地通知：每个会话一条；自己发的和免打扰会话（muteConversationList）的消息不通知。
 * 应用在前台时只在 ForegroundNotificationCompat（秒）大于 0 且距上次前台通知已过这么久时通知。
 */
public class PushUtil {
    private static final String CHANNEL = "chat";
    private static PushUtil instance;
    public static List<String> muteConversationList = new ArrayList<>();
    public static Integer ForegroundNotificationCompat;
    private int smallIconResId;
    /**
     * Elapsed-realtime milliseconds of the last notification shown while in the foreground; -1
     * means none since start or since the last reset.
     */
    private long lastForegroundNotify = -1;

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void Init(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }

    public void PushNotify(TIMMessage msg) {
        Foreground foreground = Foreground.get();
        String peer = msg.getConversation().getPeer();
        if (foreground == null || msg.isSelf() || muteConversationList.contains(peer)) {
            return;
        }
        if (foreground.isForeground()) {
            long now = SystemClock.elapsedRealtime();
            // In the foreground, a notification is shown only if the interval setting is positive
            // and this is either the first one or enough time has passed. For example, with 30 and
            // a previous notification at 10,000 ms, a message at 25,000 ms is dropped because
            // 15,000 < 30,000, and one at 41,000 ms is shown.
            if (ForegroundNotificationCompat == null || ForegroundNotificationCompat <= 0
                    || lastForegroundNotify >= 0 && now - lastForegroundNotify < ForegroundNotificationCompat * 1000L) {
                return;
            }
            lastForegroundNotify = now;
        }
        StringBuilder content = new StringBuilder();
        // Joins every element into one text: text elements give their text, and any other element
        // gives its type in brackets.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            content.append(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[" + elem.getType() + "]");
        }
        Context context = foreground.application;
        Notification.Builder builder;
        // On Android 8.0 and later a notification needs a channel. The channel is created again
        // for each message; for an existing id, the system keeps the channel and the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIconResId).setContentTitle(msg.getSender()).setContentText(content).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Tagging by peer with id 0 makes each conversation's newest message replace that
        // conversation's previous notification.
        manager(context).notify(peer, 0, builder.build());
    }

    /** 清除通知 */
    public void reset() {
        Foreground foreground = Foreground.get();
        if (foreground != null) {
            manager(foreground.application).cancelAll();
        }
        lastForegroundNotify = -1;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
