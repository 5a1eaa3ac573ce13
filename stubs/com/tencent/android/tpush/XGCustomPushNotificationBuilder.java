// Stand-in for XG push (com.tencent.android.tpush): a notification style (sound, defaults, flags, icons, and
// optionally the app's own layout with title, text, icon and time views), built as a real Android notification on
// XG's channel.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import java.util.Date;

public class XGCustomPushNotificationBuilder extends XGPushNotificationBuilder {
    private Uri sound;
    private int defaults;
    private int flags;
    private Integer icon;
    private int largeIcon;
    private int layoutId;
    private int layoutTitleId;
    private int layoutTextId;
    private int layoutIconId;
    private int layoutTimeId;
    private int layoutIconDrawableId;
    private Bitmap layoutIconDrawableBmp;

    public XGCustomPushNotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public XGCustomPushNotificationBuilder setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public XGCustomPushNotificationBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public XGCustomPushNotificationBuilder setIcon(Integer icon) {
        this.icon = icon;
        return this;
    }

    public XGCustomPushNotificationBuilder setNotificationLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTitleId(int titleId) {
        this.layoutTitleId = titleId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTextId(int textId) {
        this.layoutTextId = textId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconId(int iconId) {
        this.layoutIconId = iconId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTimeId(int timeId) {
        this.layoutTimeId = timeId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconDrawableId(int drawableId) {
        this.layoutIconDrawableId = drawableId;
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconDrawableBmp(Bitmap bitmap) {
        this.layoutIconDrawableBmp = bitmap;
        return this;
    }

    @Override
    Notification build(Context context, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("xg", "XG", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "xg");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title).setContentText(content).setDefaults(defaults).setWhen(System.currentTimeMillis())
                .setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon);
        if (sound != null) {
            builder.setSound(sound);
        }
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if (layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            if (layoutTitleId != 0) {
                views.setTextViewText(layoutTitleId, title);
            }
            if (layoutTextId != 0) {
                views.setTextViewText(layoutTextId, content);
            }
            if (layoutTimeId != 0) {
                views.setTextViewText(layoutTimeId, DateFormat.getTimeFormat(context).format(new Date()));
            }
            if (layoutIconId != 0 && layoutIconDrawableBmp != null) {
                views.setImageViewBitmap(layoutIconId, layoutIconDrawableBmp);
            } else if (layoutIconId != 0 && layoutIconDrawableId != 0) {
                views.setImageViewResource(layoutIconId, layoutIconDrawableId);
            }
            builder.setContent(views);
        }
        Notification notification = builder.build();
        notification.flags |= flags;
        return notification;
    }
}
