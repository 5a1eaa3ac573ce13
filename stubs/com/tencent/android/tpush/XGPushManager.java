// Stand-in for XG push (com.tencent.android.tpush). Registration gives a token made on the device (a digest of the
// package, the access id and a random id kept in the app's preferences); tags and the account are kept there too.
// Results come as XG delivers them: the callback on the main thread, then a FEEDBACK broadcast to the app's
// XGPushBaseReceiver. Local notifications are real Android notifications, posted at their time; showing one sends the
// "showed" feedback, and its click and delete intents send the "clicked" and "deleted" feedback.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    private static final Map<Long, XGPushNotificationBuilder> builders = new HashMap<>();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        register(context, account, callback);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    public static void unregisterPush(final Context context, final XGIOperateCallback callback) {
        later(new Runnable() {
            public void run() {
                XGPushConfig.store(context).edit().remove("token").remove("account").remove("tags").commit();
                callback.onSuccess(null, 0);
                context.sendBroadcast(feedback(context, "unregister").putExtra("code", XGPushBaseReceiver.SUCCESS));
            }
        });
    }

    public static void setTag(Context context, String tag) {
        tag(context, tag, true);
    }

    public static void deleteTag(Context context, String tag) {
        tag(context, tag, false);
    }

    public static void setPushNotificationBuilder(Context context, int builderId, XGPushNotificationBuilder builder) {
        synchronized (builders) {
            builders.put((long) builderId, builder);
        }
    }

    /** Posts the message as a notification at its date, hour and minute (now for the parts not set); gives its id. */
    public static long addLocalNotification(final Context context, final XGLocalMessage message) {
        final long id = message.getMsgId() != 0 ? message.getMsgId() : new Random().nextInt(Integer.MAX_VALUE) + 1L;
        final int notificationId = message.getNotificationId() != 0 ? message.getNotificationId() : (int) id;
        XGPushNotificationBuilder builder;
        synchronized (builders) {
            builder = builders.get(message.getBuilderId());
        }
        if (builder == null) {
            builder = new XGCustomPushNotificationBuilder().setDefaults((message.getRing() == 1 ? Notification.DEFAULT_SOUND : 0)
                    | (message.getVibrate() == 1 ? Notification.DEFAULT_VIBRATE : 0)
                    | (message.getLights() == 1 ? Notification.DEFAULT_LIGHTS : 0));
        }
        final Notification notification = builder.build(context, message.getTitle(), message.getContent());
        notification.contentIntent = result(context, "clicked", message, id, 0L);
        notification.deleteIntent = result(context, "clicked", message, id, 2L);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
                context.sendBroadcast(describe(feedback(context, "showed"), message, id));
            }
        }, Math.max(0, when(message) - System.currentTimeMillis()));
        return id;
    }

    public static boolean isNotificationOpened(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    private static void register(final Context context, final String account, final XGIOperateCallback callback) {
        later(new Runnable() {
            public void run() {
                SharedPreferences store = XGPushConfig.store(context);
                long accessId = store.getLong("accessId", 0);
                if (accessId <= 0 || TextUtils.isEmpty(store.getString("accessKey", null))) {
                    callback.onFail(null, -1, "access id and key are not set");
                    return;
                }
                String deviceId = store.getString("deviceId", UUID.randomUUID().toString());
                String token = digest(context.getPackageName() + ":" + accessId + ":" + deviceId);
                store.edit().putString("deviceId", deviceId).putString("token", token).putString("account", account).commit();
                callback.onSuccess(token, 0);
                context.sendBroadcast(feedback(context, "register").putExtra("code", XGPushBaseReceiver.SUCCESS)
                        .putExtra("token", token).putExtra("account", account).putExtra("accessId", accessId)
                        .putExtra("deviceId", deviceId));
            }
        });
    }

    private static void tag(final Context context, final String tag, final boolean set) {
        later(new Runnable() {
            public void run() {
                SharedPreferences store = XGPushConfig.store(context);
                Set<String> tags = new HashSet<>(store.getStringSet("tags", new HashSet<String>()));
                boolean registered = store.getString("token", null) != null;
                if (registered) {
                    if (set) {
                        tags.add(tag);
                    } else {
                        tags.remove(tag);
                    }
                    store.edit().putStringSet("tags", tags).commit();
                }
                context.sendBroadcast(feedback(context, set ? "set_tag" : "delete_tag")
                        .putExtra("code", registered ? XGPushBaseReceiver.SUCCESS : -1).putExtra("tag", tag));
            }
        });
    }

    private static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    static Intent feedback(Context context, String type) {
        return new Intent(XGPushBaseReceiver.FEEDBACK).setPackage(context.getPackageName()).putExtra("feedback", type);
    }

    private static Intent describe(Intent intent, XGLocalMessage message, long id) {
        return intent.putExtra("title", message.getTitle()).putExtra("content", message.getContent())
                .putExtra("custom_content", message.getCustom_content()).putExtra("msgId", id)
                .putExtra("activity", message.getActivity()).putExtra("notificationActionType", message.getAction_type());
    }

    private static PendingIntent result(Context context, String type, XGLocalMessage message, long id, long actionType) {
        Intent intent = describe(feedback(context, type), message, id).putExtra("actionType", actionType);
        return PendingIntent.getBroadcast(context, (int) (id * 2 + actionType), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The message's time in milliseconds: date yyyyMMdd, hour HH, minute mm, each taken from now when empty. */
    private static long when(XGLocalMessage message) {
        Calendar time = Calendar.getInstance();
        String date = message.getDate();
        if (!TextUtils.isEmpty(date)) {
            time.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                    Integer.parseInt(date.substring(6, 8)));
        }
        if (!TextUtils.isEmpty(message.getHour())) {
            time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(message.getHour()));
        }
        if (!TextUtils.isEmpty(message.getMin())) {
            time.set(Calendar.MINUTE, Integer.parseInt(message.getMin()));
        }
        return time.getTimeInMillis();
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
