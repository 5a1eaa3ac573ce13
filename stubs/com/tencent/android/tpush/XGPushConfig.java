// Stand-in for XG push (com.tencent.android.tpush): the app's push settings, kept in its preferences
// (XGPushManager registers with them).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    public static void setAccessId(Context context, long accessId) {
        store(context).edit().putLong("accessId", accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        store(context).edit().putString("accessKey", accessKey).apply();
    }

    public static void enableDebug(Context context, boolean debug) {
        store(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        store(context).edit().putString("miAppId", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        store(context).edit().putString("miAppKey", appKey).apply();
    }

    public static void setMzPushAppId(Context context, String appId) {
        store(context).edit().putString("mzAppId", appId).apply();
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        store(context).edit().putString("mzAppKey", appKey).apply();
    }

    public static void enableOtherPush(Context context, boolean enable) {
        store(context).edit().putBoolean("otherPush", enable).apply();
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("XGPushConfig", Context.MODE_PRIVATE);
    }
}
