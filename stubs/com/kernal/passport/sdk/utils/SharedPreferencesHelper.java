// Stand-in for the Kernal SDK demo's settings helper (com.kernal.passport.sdk.utils.SharedPreferencesHelper): ints
// kept in the app's shared preferences.
package com.kernal.passport.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("kernal", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
