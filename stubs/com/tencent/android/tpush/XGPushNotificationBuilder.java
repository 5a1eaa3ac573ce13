// Stand-in for XG push (com.tencent.android.tpush): builds the Android notification XG posts for a message.
package com.tencent.android.tpush;

import android.app.Notification;
import android.content.Context;

public abstract class XGPushNotificationBuilder {
    /** A notification in this style, titled with the app's name. */
    public Notification buildNotification(Context context) {
        return build(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), null);
    }

    abstract Notification build(Context context, String title, String content);
}
